package com.galvitor.ui;

import static app.settings.crypto.StringLookup.lookup;

import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.garbeza.calculator.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * The decimal separator; its presence in an operand marks a non-integer for the factorial
     * check.
     */
    static String commaSeperator = String.valueOf( '.');
    /**
     * Each table holds one script's digits zero to nine in order, so the index equals the digit
     * value.
     */
    private static final char[] MONGOLIAN = new char[]{6160, 6161, 6162, 6163, 6164, 6165, 6166, 6167, 6168, 6169};
    private static final char[] KHMER = new char[]{6112, 6113, 6114, 6115, 6116, 6117, 6118, 6119, 6120, 6121};
    private static final char[] MALAYALAM = new char[]{3430, 3431, 3432, 3433, 3434, 3435, 3436, 3437, 3438, 3439};
    private static final char[] lIMBU = new char[]{6470, 6471, 6472, 6473, 6474, 6475, 6476, 6477, 6478, 6479};
    private static final char[] DEVANAGARI = new char[]{'०', '१', '२', '३', '४', '५', '६', '७', '८', '९'};

    private boolean fnEnabled = true;
    boolean autoFit = true;
    private Vibrator vibrator;
    static boolean soundEnabled = false;
    private MediaPlayer clickSound;
    private MediaPlayer errorSound;
    private Boolean radModeFlag;
    private boolean isBusy = false;
    /**
     * Scale base for BigDecimal division: percent keeps Repeat + 1 decimal places and division
     * Repeat + 7. It is static, so a change affects every later evaluation.
     */
    static int Repeat = 10;
    private TextView historyView;
    private ImageView backspaceIcon;


    // Reduces the token list step by step, highest precedence first, and returns the result or an error text.
    private String evaluate(ArrayList<String> Arr) throws Exception {
        String nResult;
        Log.i(lookup(-597026905478989563L), lookup(-597026944133695227L) + Arr.toString());
        if (Arr.size() == 0) {
            return lookup(-597026974198466299L);
        }
        if (Arr.size() >= 2) {
            boolean negativeNumber = false;
            // A sign token followed by a number at the very start is merged into one signed
            // operand, so later stages see a single number.
            if (((Arr.get(0).equals(lookup(-597026978493433595L)) || Arr.get(0).equals(lookup(-597026987083368187L)))) && (isNumeric(Arr.get(1)))) {
                negativeNumber = true;
            }
            // With only a sign and a number, the joined text is the whole result.
            if (Arr.size() == 2 && negativeNumber) {
                return Arr.get(0) + Arr.get(1);
            }
            if (negativeNumber) {
                Arr.set(1, Arr.get(0) + Arr.get(1));
                Arr.remove(0);
            }
            for (int i = 0; i < Arr.size() - 1; i++) {
                // Adjacent token pairs matching these combinations abort with an exception rather
                // than a returned error text, so callers must handle it.
                if ((isNumeric(Arr.get(i)) || Arr.get(i).equals(lookup(-597026995673302779L)) || Arr.get(i).equals(lookup(-597027004263237371L)) || Arr.get(i).equals(lookup(-597027012853171963L)) || Arr.get(i).equals(lookup(-597027021443106555L))) && isNumeric(Arr.get(i + 1)) || Arr.get(i + 1).equals(lookup(-597027030033041147L)) || Arr.get(i + 1).equals(lookup(-597027038622975739L))) {
                    throw new Exception(lookup(-597027047212910331L));
                }
            }
        }
        // Every token is scanned for markers that end evaluation at once with a fixed text, before
        // any arithmetic runs.
        int i2 = 0;
        while (i2 < Arr.size()) {
            String cure = Arr.get(i2);
            if (cure.contains(lookup(-597027176061929211L)) || cure.contains(lookup(-597027193241798395L))) {
                return lookup(-597027236191471355L);
            }
            if (cure.contains(lookup(-597027313500882683L))) {
                return lookup(-597027352155588347L);
            }
            // 65535 marks "no match"; the hash comparisons only pre-filter before equals decides.
            char c = 65535;
            int hashCode = cure.hashCode();
            if (hashCode != -1492364127) {
                if (hashCode != -236696089) {
                    if (hashCode == 1036124963 && cure.equals(lookup(-597027523954280187L))) {
                        c = 2;
                    }
                } else if (cure.equals(lookup(-597027390810294011L))) {
                    c = 0;
                }
            } else if (cure.equals(lookup(-597027446644868859L))) {
                c = 1;
            }
            if (c == 0) {
                return lookup(-597027661393233659L);
            }
            if (c == 1) {
                return lookup(-597027717227808507L);
            }
            if (c != 2) {
                i2++;
            } else {
                return lookup(-597027794537219835L);
            }
        }
        // Seeded with the first token so the final checks have a value even when no later stage
        // produces a result.
        nResult = Arr.get(0);
        // A single constant token is returned as its double value; any other lone token is
        // returned unchanged.
        if (Arr.size() == 1) {
            if (nResult.equals(lookup(-597027931976173307L))) {
                return String.valueOf(2.718281828459045d);
            }
            if (nResult.equals(lookup(-597027940566107899L))) {
                return String.valueOf(3.141592653589793d);
            }
            return nResult;
        }
        int i4 = 0;
        // Constants are replaced before any operator runs so they can serve as operands anywhere.
        while (i4 < Arr.size()) {
            if (Arr.get(i4).equals(lookup(-597027949156042491L))) {
                Arr.set(i4, String.valueOf(2.718281828459045d));
            } else if (Arr.get(i4).equals(lookup(-597027957745977083L))) {
                Arr.set(i4, String.valueOf(3.141592653589793d));
            }
            i4++;
        }
        int i5 = 0;
        while (i5 < Arr.size()) {
            if (Arr.get(i5).equals(lookup(-597027966335911675L))) {
                nResult = String.valueOf(Math.sqrt(Double.parseDouble(Arr.get(i5 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i5, nResult);
                Arr.remove(i5 + 1);
                // The index is held in place so the slot now holding the root is checked again on
                // the next pass.
                i5--;
            }
            i5++;
        }
        // Prefix functions are reduced from right to left so nested calls resolve innermost first:
        // when one function is applied to another function's result, the inner one becomes a
        // number before the outer one reads its operand.
        for (int i6 = Arr.size() - 1; i6 >= 0; i6--) {
            String cure2 = Arr.get(i6);
            char c2 = 65535;
            int hashCode2 = cure2.hashCode();
            // The hash code only narrows the candidates; the equals check in each case decides,
            // and c2 stays 65535 when nothing matches, so non-function tokens pass through
            // untouched.
            switch (hashCode2) {
                case 3458:
                    if (cure2.equals(lookup(-597027992105715451L))) {
                        c2 = 1;
                        break;
                    }
                    break;
                case 96370:
                    if (cure2.equals(lookup(-597028004990617339L))) {
                        c2 = 2;
                        break;
                    }
                    break;
                case 98695:
                    if (cure2.equals(lookup(-597028060825192187L))) {
                        c2 = 5;
                        break;
                    }
                    break;
                case 107332:
                    if (cure2.equals(lookup(-597027974925846267L))) {
                        c2 = 0;
                        break;
                    }
                    break;
                case 113880:
                    if (cure2.equals(lookup(-597028043645323003L))) {
                        c2 = 4;
                        break;
                    }
                    break;
                case 114593:
                    if (cure2.equals(lookup(-597028078005061371L))) {
                        c2 = 6;
                        break;
                    }
                    break;
                case 2988422:
                    if (cure2.equals(lookup(-597028116659767035L))) {
                        c2 = 8;
                        break;
                    }
                    break;
                case 3003607:
                    if (cure2.equals(lookup(-597028095184930555L))) {
                        c2 = 7;
                        break;
                    }
                    break;
                case 3004320:
                    if (cure2.equals(lookup(-597028138134603515L))) {
                        c2 = 9;
                        break;
                    }
                    break;
                case 3047137:
                    if (cure2.equals(lookup(-597028022170486523L))) {
                        c2 = 3;
                        break;
                    }
                    break;
                case 3059649:
                    if (cure2.equals(lookup(-597028181084276475L))) {
                        c2 = 11;
                        break;
                    }
                    break;
                case 3530384:
                    if (cure2.equals(lookup(-597028159609439995L))) {
                        c2 = 10;
                        break;
                    }
                    break;
                case 3552487:
                    if (cure2.equals(lookup(-597028202559112955L))) {
                        c2 = 12;
                        break;
                    }
                    break;
                case 92641186:
                    if (cure2.equals(lookup(-597028249803753211L))) {
                        c2 = 14;
                        break;
                    }
                    break;
                case 93111921:
                    if (cure2.equals(lookup(-597028224033949435L))) {
                        c2 = 13;
                        break;
                    }
                    break;
                case 93134024:
                    if (cure2.equals(lookup(-597028275573556987L))) {
                        c2 = 15;
                        break;
                    }
                    break;
            }
            // Every branch replaces the function token with its value and drops the operand after
            // it; any result isNumeric rejects is returned at once as the answer text.
            switch (c2) {
                case 0:
                    nResult = String.valueOf(Math.log10(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 1:
                    nResult = String.valueOf(Math.log(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 2:
                    // abs works on BigDecimal, keeping the operand's exact digits instead of going
                    // through double.
                    nResult = String.valueOf(new BigDecimal(Arr.get(i6 + 1)).abs());
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 3:
                    nResult = String.valueOf(Math.cbrt(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 4:
                    // radModeFlag true means the angle is in radians; otherwise degrees are
                    // converted first, and the inverse functions convert their result back to
                    // degrees. As a Boolean it must be set before evaluation, since unboxing null
                    // throws NullPointerException.
                    nResult = String.valueOf(Math.sin(radModeFlag ? Double.parseDouble(Arr.get(i6 + 1)) : Math.toRadians(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 5:
                    nResult = String.valueOf(Math.cos(radModeFlag ? Double.parseDouble(Arr.get(i6 + 1)) : Math.toRadians(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 6:
                    nResult = String.valueOf(Math.tan(radModeFlag ? Double.parseDouble(Arr.get(i6 + 1)) : Math.toRadians(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 7:
                    nResult = String.valueOf(radModeFlag ? Math.asin(Double.parseDouble(Arr.get(i6 + 1))) : Math.toDegrees(Math.asin(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 8:
                    nResult = String.valueOf(radModeFlag ? Math.acos(Double.parseDouble(Arr.get(i6 + 1))) : Math.toDegrees(Math.acos(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 9:
                    nResult = String.valueOf(radModeFlag ? Math.atan(Double.parseDouble(Arr.get(i6 + 1))) : Math.toDegrees(Math.atan(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 10:
                    nResult = String.valueOf(Math.sinh(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 11:
                    nResult = String.valueOf(Math.cosh(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case '\f':
                    nResult = String.valueOf(Math.tanh(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case '\r':
                    nResult = asinh(Double.parseDouble(Arr.get(i6 + 1)));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 14:
                    nResult = inverseCosh(Double.parseDouble(Arr.get(i6 + 1)));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 15:
                    nResult = atanh(Double.parseDouble(Arr.get(i6 + 1)));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
            }
        }
        int i8 = 0;
        while (i8 < Arr.size()) {
            if (Arr.get(i8).equals(lookup(-597028301343360763L))) {
                int i9 = i8 - 1;
                try {
                    double parseDouble = Double.parseDouble(Arr.get(i9));
                    // A base of 0 or 1 is kept as is whatever the exponent, so Math.pow is skipped
                    // for it.
                    if (parseDouble != 0.0d && parseDouble != 1.0d) {
                        parseDouble = Math.pow(parseDouble, Double.parseDouble(Arr.get(i8 + 1)));
                    }
                    nResult = String.valueOf(parseDouble);
                } catch (Exception e) {
                    return lookup(-597028309933295355L);
                }
                Arr.set(i9, nResult);
                Arr.remove(i8);
                Arr.remove(i8);
                // Stepping back two and then forward one leaves the index on the merged result, so
                // chains are left-associative: 2 ^ 3 ^ 2 gives (2^3)^2 = 64.
                i8 -= 2;
            }
            i8++;
        }
        for (int i10 = 0; i10 < Arr.size(); i10++) {
            String str = Arr.get(i10);
            if (str.equals(lookup(-597028447372248827L))) {
                int i11 = i10 - 1;
                // Operands containing the decimal separator are refused with an error text, so
                // factorial only ever receives whole numbers.
                if (Arr.get(i11).contains(commaSeperator)) {
                    return lookup(-597028455962183419L);
                }
                nResult = String.valueOf(factorial(new BigDecimal(Arr.get(i11))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i11, nResult);
                Arr.remove(i10);
                // Stepping back keeps the index on the next unvisited token after the operator is
                // removed.
                i10--;
            } else if (str.equals(lookup(-597028533271594747L))) {
                // A percent that follows "a op b", where op is one of the two tested operators, is
                // taken relative to a: 200 and 10 percent gives 200 + 200*10/100 = 220 with one
                // operator, 180 with the other. At least three tokens must precede the percent
                // sign.
                if (i10 > 2) {
                    int i12 = i10 - 2;
                    if (Arr.get(i12).equals(lookup(-597028541861529339L)) || Arr.get(i12).equals(lookup(-597028550451463931L))) {
                        BigDecimal bigDecimal = new BigDecimal(Arr.get(i10 - 3));
                        BigDecimal bigDecimal2 = new BigDecimal(Arr.get(i10 - 1));
                        boolean equals = Arr.get(i12).equals(lookup(-597028559041398523L));
                        BigDecimal multiply = bigDecimal.multiply(bigDecimal2);
                        if (equals) {
                            nResult = String.valueOf(multiply.divide(new BigDecimal(100), Repeat + 1, RoundingMode.FLOOR).add(bigDecimal));
                        } else {
                            nResult = String.valueOf(bigDecimal.subtract(multiply.divide(new BigDecimal(100), Repeat + 1, RoundingMode.FLOOR)));
                        }
                        if (!isNumeric(nResult)) {
                            return nResult;
                        }
                        // The four tokens a, op, b and the percent sign collapse into one;
                        // removing from the highest index down keeps the lower indices valid.
                        Arr.set(i10 - 3, nResult);
                        Arr.remove(i10);
                        Arr.remove(i10 - 1);
                        Arr.remove(i10 - 2);
                        i10 -= 3;
                        continue;
                    }
                }
                // A plain percent divides its operand by 100 at scale Repeat + 1, rounded toward
                // negative infinity: with Repeat at 10, 7 becomes 0.07000000000.
                nResult = String.valueOf(new BigDecimal(Arr.get(i10 - 1)).divide(new BigDecimal(100), Repeat + 1, RoundingMode.FLOOR));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i10 - 1, nResult);
                Arr.remove(i10);
                i10--;
            }
        }
        for (int i13 = 0; i13 < Arr.size(); i13++) {
            String str2 = Arr.get(i13);
            if (str2.equals(lookup(-597028567631333115L))) {
                int i14 = i13 - 1;
                nResult = String.valueOf(new BigDecimal(Arr.get(i14)).multiply(new BigDecimal(Arr.get(i13 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i14, nResult);
            } else if (str2.equals(lookup(-597028576221267707L))) {
                BigDecimal bigDecimal3 = new BigDecimal(Arr.get(i13 + 1));
                // The zero test comes first because BigDecimal.divide throws ArithmeticException
                // on a zero divisor.
                if (bigDecimal3.compareTo(new BigDecimal(0)) == 0) {
                    return lookup(-597028584811202299L);
                }
                // Quotients keep Repeat + 7 decimal places, 17 with Repeat at 10, rounded half up,
                // so non-terminating results such as 1/3 don't throw.
                nResult = String.valueOf(new BigDecimal(Arr.get(i13 - 1)).divide(bigDecimal3, Repeat + 7, RoundingMode.HALF_UP));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i13 - 1, nResult);
            } else {
                continue;
            }
            // The first remove drops the operator and the second drops the right operand that has
            // shifted into its slot; stepping back two revisits the merged value, so 8 ÷ 4 × 2
            // evaluates left to right as 4.
            Arr.remove(i13);
            Arr.remove(i13);
            i13 -= 2;
        }
        for (int i15 = 0; i15 < Arr.size(); i15++) {
            String str3 = Arr.get(i15);
            if (str3.equals(lookup(-597028640645777147L))) {
                nResult = String.valueOf(new BigDecimal(Arr.get(i15 - 1)).add(new BigDecimal(Arr.get(i15 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
            } else if (!str3.equals(lookup(-597028649235711739L))) {
                continue;
            } else {
                nResult = String.valueOf(new BigDecimal(Arr.get(i15 - 1)).subtract(new BigDecimal(Arr.get(i15 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
            }
            Arr.set(i15 - 1, nResult);
            Arr.remove(i15);
            Arr.remove(i15);
            // Same left-to-right collapse as multiplication, so 10 - 3 + 2 gives 9.
            i15 -= 2;
        }
        Log.i(lookup(-597028657825646331L), lookup(-597028696480351995L) + nResult);
        // The finished result is screened for certain substrings that turn it into fixed error
        // texts instead of a number.
        if (!nResult.contains(lookup(-597028717955188475L)) && !nResult.contains(lookup(-597028735135057659L))) {
            if (nResult.contains(lookup(-597028855394141947L))) {
                return lookup(-597028894048847611L);
            }
            return nResult;
        }
        return lookup(-597028778084730619L);
    }


    /**
     * Plays the click for keypress_standard and the other player for any other id; does nothing
     * unless soundEnabled is set.
     */
    private void playSound(int sound) {
        if (soundEnabled) {
            try {
                if (sound == R.raw.keypress_standard) {
                    // A player still sounding from a fast earlier press is stopped, released and
                    // rebuilt so the new press restarts the sound; a released player cannot be
                    // started again.
                    if (clickSound.isPlaying()) {
                        clickSound.stop();
                        clickSound.release();
                        this.clickSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_standard);
                    }
                    clickSound.start();
                    return;
                }
                if (errorSound.isPlaying()) {
                    errorSound.stop();
                    errorSound.release();
                    this.errorSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_delete);
                }
                errorSound.start();
            } catch (Exception ignored) {
                // Key sounds are optional; playback failures are ignored.
            }
        }
    }


    /**
     * Multiplies n by every whole number below it down to 2: for 5, 5·4·3·2 = 120. Zero gives 1
     * and 1 gives 1.
     */
    private BigDecimal factorial(BigDecimal n) {
        if (n.equals(new BigDecimal(0))) {
            return new BigDecimal(1);
        }
        BigDecimal res = n;
        while (n.compareTo(new BigDecimal(2)) > 0) {
            n = n.subtract(new BigDecimal(1));
            res = res.multiply(n);
        }
        return res;
    }

    private void refreshDisplay() {
        startCalculation();
    }

}
