/*
 * Holds one row of a loan schedule: a month's or a whole year's principal, interest and remaining
 * balance.
 */
package com.garbeza.calc.units;

public class PaymentEntry {

    public double principal;
    public double interest;
    public double balance;
    public int month;
    public int year;


    /**
     * Yearly row: month keeps its default of 0.
     */
    PaymentEntry(int year, double principal, double interest, double balance) {
        this.year = year; //yearly
        this.principal = principal;
        this.interest = interest;
        this.balance = balance;
    }

    PaymentEntry(int month ,int year, double principal, double interest, double balance) {
        this.month = month;
        this.year = year;
        this.principal = principal;
        this.interest = interest;
        this.balance = balance;

    }

}
