/*
 * Works out a fixed monthly payment for an amortized loan, its totals, and a payment schedule. The
 * constructor derives the rate, payment and totals once. getSchedule then walks every period,
 * taking each month's interest from the closed-form balance after the previous payment, and builds
 * monthly rows plus one summary row per calendar year.
 */
package com.garbeza.calc.units;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class LoanCalculator {

    /**
     * Principal stored negated; balanceAfter and computePayment negate it back in their formulas.
     */
    private double negativePrincipal;
    private double monthlyRate;
    private int periods;
    private double payment;
    private double monthlyPayment;
    private double totalPaid;
    private double totalInterest;
    private double principalPercent;
    private Long startTime;


    public LoanCalculator(double principal, double rate, int months, Long firstPayment) {
        this.negativePrincipal = - principal;
        // Annual percent to a monthly fraction: 12 gives 0.01. The rate must be non-zero, since at
        // zero both payment formulas divide 0 by 0.
        this.monthlyRate = rate / 100 / 12;
        this.periods = months;

        this.payment = computePayment();
        // Same value as computePayment in another form, P*r/(1-(1+r)^-n): 1000 at 12% over 12
        // months gives about 88.85, so 1066.19 paid, 66.19 interest and a principal share near
        // 93.79%.
        this.monthlyPayment =  (principal * monthlyRate) / (1 - Math.pow(monthlyRate+1, -months));
        this.totalPaid = monthlyPayment * months;
        this.totalInterest = totalPaid - principal;
        double pct = totalInterest/totalPaid;
        this.principalPercent = 100 - pct*100;

        this.startTime = firstPayment;

    }
    /**
     * Balance left after m payments, P(1+r)^m minus the grown sum of payments; m = 0 gives the
     * principal.
     */
    private double balanceAfter(int m) {
        return -(payment * (Math.pow(1 + monthlyRate, m) - 1) / monthlyRate +
                negativePrincipal * Math.pow(1 + monthlyRate, m));
    }

    /**
     * Interest for payment m accrues on the balance after payment m-1; for 1000 at 1% a month,
     * payment 1 carries 10.
     */
    private double interestForPeriod(int m) {
        double balance = balanceAfter(m - 1);
        return balance * monthlyRate;
    }

    private double computePayment() {
        double p = -(negativePrincipal * Math.pow(1 + monthlyRate, periods));
        return monthlyRate / (Math.pow(1 + monthlyRate, periods) - 1) * p;

    }

    public double getMonthlyPayment(){
        return monthlyPayment;
    }

    public double getTotalInterest(){
        return this.totalInterest;
    }

    public double getPrincipalPercent(){
        return principalPercent;
    }

    public double getTotalPaid(){
        return this.totalPaid;
    }

    public ArrayList<ArrayList<PaymentEntry>> getSchedule() {

        Calendar calendar = Calendar.getInstance();
        // startTime is unboxed here, so it must be set; the first row falls in its month.
        calendar.setTimeInMillis(startTime);
        Log.i("getRates", "firstPayment_tmp =" + calendar.get(Calendar.YEAR));

        ArrayList<PaymentEntry> monthlySchedule = new ArrayList<>();
        ArrayList<PaymentEntry> yearlyEntries = new ArrayList<PaymentEntry>();
        double balance = -negativePrincipal;
        double annualPrinc = 0;
        double annualInt = 0;
        int tmp_year = calendar.get(Calendar.YEAR);

        for (int m = 1; m <= periods; m++) {
            double interest = interestForPeriod(m);
            double principal = payment - interest;
            balance -= principal;
            if (balance <= 0.009f) //only a rounding residue is left
                balance = 0; //all fully paid
            int year =  calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January is stored as 0.
            monthlySchedule.add(new PaymentEntry(calendar.get(Calendar.MONTH), year, principal, interest, balance));

            if (tmp_year == calendar.get(Calendar.YEAR)){ //same year
                annualPrinc += principal; //summary this year
                annualInt += interest;
            }

            // On a year change the closed row's balance adds back this month's principal, giving
            // the previous year-end balance. Starting in December for two months: January closes
            // December's year, then the last-payment check adds January's year.
            if ((tmp_year != calendar.get(Calendar.YEAR)) || m == periods) {
                yearlyEntries.add(new PaymentEntry(tmp_year, annualPrinc, annualInt,
                        balance + (tmp_year != year ? principal : 0)));
                if (tmp_year != year) { //this month opened a new year
                    tmp_year = calendar.get(Calendar.YEAR); //next year
                    annualPrinc = principal; //reset monthly value
                    annualInt = interest;//reset
                }
            }
            // A last payment that opened a new year also closes that year.
            if (m == periods && tmp_year != yearlyEntries.get(yearlyEntries.size() - 1).year)
                yearlyEntries.add(new PaymentEntry(tmp_year, annualPrinc, annualInt, balance));
            calendar.add(Calendar.MONTH, 1); //next month

        }

        // Index 0 holds the monthly rows, index 1 the yearly rows.
        ArrayList<ArrayList<PaymentEntry>> schedules = new ArrayList<>();
        schedules.add(monthlySchedule);
        schedules.add(yearlyEntries);
        Log.i("getRates", "firstPayment after =" + calendar.get(Calendar.YEAR));
        return schedules;
    }

}
