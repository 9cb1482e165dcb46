package com.galvitor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.settings.crypto.StringLookup;
import com.garbeza.calculator.R;
import java.util.HashSet;

public class MainActivity extends AppCompatActivity {
    static String errorText = StringLookup.lookup(-597032497526408955L);
    /**
     * Every digit table holds exactly ten characters, with the character for value i at index i,
     * so any table can be indexed by a digit's numeric value.
     */
    private static final char[] asciiDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static final char[] arabicIndicDigits = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
    private static final char[] bengaliDigits = {'০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯'};
    private static final char[] CHINESE_SIMPLIFIED_DIGITS = {'〇', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final char[] CHINESE_TRADITIONAL_DIGITS = {'零', '壹', '貳', '參', '肆', '伍', '陸', '柒', '捌', '玖'};
    private static final char[] CHINESE_SUZHOU_DIGITS = {'〇', '〡', '〢', '〣', '〤', '〥', '〦', '〧', '〨', '〩'};
    private static final char[] devanagariDigits = {'०', '१', '२', '३', '४', '५', '६', '७', '८', '९'};
    private static final char[] gujaratiDigits = {'૦', '૧', '૨', '૩', '૪', '૫', '૬', '૭', '૮', '૯'};
    private static final char[] gurmukhiDigits = {'੦', '੧', '੨', '੩', '੪', '੫', '੬', '੭', '੮', '੯'};
    private static final char[] kannadaDigits = {'೦', '೧', '೨', '೩', '೪', '೫', '೬', '೭', '೮', '೯'};
    private static final char[] khmerDigits = {'០', '១', '២', '៣', '៤', '៥', '៦', '៧', '៨', '៩'};
    private static final char[] laoDigits = {'໐', '໑', '໒', '໓', '໔', '໕', '໖', '໗', '໘', '໙'};
    private static final char[] limbuDigits = {'᥆', '᥇', '᥈', '᥉', '᥊', '᥋', '᥌', '᥍', '᥎', '᥏'};
    private static final char[] malayalamDigits = {'൦', '൧', '൨', '൩', '൪', '൫', '൬', '൭', '൮', '൯'};
    private static final char[] mongolianDigits = {'᠐', '᠑', '᠒', '᠓', '᠔', '᠕', '᠖', '᠗', '᠘', '᠙'};
    private static final char[] myanmarDigits = {'၀', '၁', '၂', '၃', '၄', '၅', '၆', '၇', '၈', '၉'};
    private static final char[] oriyaDigits = {'୦', '୧', '୨', '୩', '୪', '୫', '୬', '୭', '୮', '୯'};
    private static final char[] tamilDigits = {'௦', '௧', '௨', '௩', '௪', '௫', '௬', '௭', '௮', '௯'};
    private static final char[] teluguDigits = {'౦', '౧', '౨', '౩', '౪', '౫', '౬', '౭', '౮', '౯'};
    private static final char[] thaiDigits = {'๐', '๑', '๒', '๓', '๔', '๕', '๖', '๗', '๘', '๙'};
    private static final char[] tibetanDigits = {'༠', '༡', '༢', '༣', '༤', '༥', '༦', '༧', '༨', '༩'};
    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};
    static int textColor;
    static boolean formulaTapEnabled;
    private static int alarmState;
    static boolean extraFlag;
    static boolean interstitialShown = false;
    LinearLayout fnPanelBottom;
    private FrameLayout bannerContainer;
    private Vibrator vibrator;

    /**
     * Maps a digit-type name to its table of ten digit characters. The first switch compares hash
     * codes and then confirms with equals(), because different strings can share a hash. Any name
     * that matches nothing falls back to the ASCII table. A null name throws NullPointerException
     * from hashCode().
     */
    private static char[] getDigits(String digitType) {
        int index;
        switch (digitType.hashCode()) {
            case -1712101712:
                index = digitType.equals(StringLookup.lookup(-597029366495250171L)) ? 5 : -1;
                break;
            case -1664797346:
                index = digitType.equals(StringLookup.lookup(-597029637078189819L)) ? 13 : -1;
                break;
            case -1409670996:
                index = digitType.equals(StringLookup.lookup(-597029108797212411L)) ? 0 : -1;
                break;
            case -1324066007:
                index = digitType.equals(StringLookup.lookup(-597029813171848955L)) ? 19 : -1;
                break;
            case -1287649015:
                index = digitType.equals(StringLookup.lookup(-597029413739890427L)) ? 6 : -1;
                break;
            case -1047434944:
                index = digitType.equals(StringLookup.lookup(-597029452394596091L)) ? 7 : -1;
                break;
            case -1017667260:
                index = digitType.equals(StringLookup.lookup(-597029173221721851L)) ? 2 : -1;
                break;
            case -939365560:
                index = digitType.equals(StringLookup.lookup(-597029491049301755L)) ? 8 : -1;
                break;
            case -877376984:
                index = digitType.equals(StringLookup.lookup(-597029761632241403L)) ? 17 : -1;
                break;
            case -222655774:
                index = digitType.equals(StringLookup.lookup(-597029138861983483L)) ? 1 : -1;
                break;
            case 106906:
                index = digitType.equals(StringLookup.lookup(-597029551178843899L)) ? 10 : -1;
                break;
            case 3406253:
                index = digitType.equals(StringLookup.lookup(-597029714387601147L)) ? 15 : -1;
                break;
            case 3558812:
                index = digitType.equals(StringLookup.lookup(-597029791697012475L)) ? 18 : -1;
                break;
            case 3598318:
                index = digitType.equals(StringLookup.lookup(-597029847531587323L)) ? 20 : -1;
                break;
            case 102023005:
                index = digitType.equals(StringLookup.lookup(-597029525409040123L)) ? 9 : -1;
                break;
            case 102976227:
                index = digitType.equals(StringLookup.lookup(-597029568358713083L)) ? 11 : -1;
                break;
            case 110126275:
                index = digitType.equals(StringLookup.lookup(-597029735862437627L)) ? 16 : -1;
                break;
            case 373001142:
                index = digitType.equals(StringLookup.lookup(-597029306365708027L)) ? 4 : -1;
                break;
            case 1510747109:
                index = digitType.equals(StringLookup.lookup(-597029680027862779L)) ? 14 : -1;
                break;
            case 1668671326:
                index = digitType.equals(StringLookup.lookup(-597029237646231291L)) ? 3 : -1;
                break;
            case 2062757159:
                index = digitType.equals(StringLookup.lookup(-597029594128516859L)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // These index numbers must stay in step with the ones chosen in the switch above. An index
        // with no case here falls through to ASCII digits.
        switch (index) {
            case 0: return arabicIndicDigits;
            case 1: return bengaliDigits;
            case 2: return CHINESE_SIMPLIFIED_DIGITS;
            case 3: return CHINESE_TRADITIONAL_DIGITS;
            case 4: return CHINESE_SUZHOU_DIGITS;
            case 5: return devanagariDigits;
            case 6: return gujaratiDigits;
            case 7: return gurmukhiDigits;
            case 8: return kannadaDigits;
            case 9: return khmerDigits;
            case 10: return laoDigits;
            case 11: return limbuDigits;
            case 12: return malayalamDigits;
            case 13: return mongolianDigits;
            case 14: return myanmarDigits;
            case 15: return oriyaDigits;
            case 16: return tamilDigits;
            case 17: return teluguDigits;
            case 18: return thaiDigits;
            case 19: return tibetanDigits;
            case 20: return PERSIAN_DIGITS;
            default: return asciiDigits;
        }
    }
    private Context context;

    private Button secondaryRadButton;
    private Button decimalButton;
    Button addButton;

    LinearLayout displayLayout;
    LinearLayout decimalAndZeroContainer;

    float primaryButtonTextSize;

    /**
     * Any failure to read the resource is logged and replaced by a fixed fallback string, so
     * callers always get a String back.
     */
    private String getResourceString(int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return StringLookup.lookup(-597031148906678011L);
        }
    }

    /**
     * The theme attribute wins when it resolves. A resolved value of 0 is treated as unresolved,
     * so a theme colour that is exactly 0 is replaced by the colorPrimary resource.
     */
    private int getPrimaryColor() {
        TypedValue typedValue = new TypedValue();
        int primaryColor = 0;
        if (getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
            primaryColor = typedValue.data;
        }
        if (primaryColor == 0) {
            primaryColor = getResources().getColor(R.color.colorPrimary);
        }
        return primaryColor;
    }

    // Initialize views and references
    private void initViews() {
        // Landscape sets adLoading, and many later branches depend on it. In landscape the
        // portrait-only panels are never looked up, so those fields stay unset.
        adLoading = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        resultView = findViewById(R.id.result);
        inputField = findViewById(R.id.formula);

        backspaceButton2 = findViewById(R.id.btn_1);
        digitButton1 = findViewById(R.id.btn_2);
        digitButton2 = findViewById(R.id.btn_3);
        deleteButton = findViewById(R.id.btn_4);
        digitButton4 = findViewById(R.id.btn_5);
        backspaceButton3 = findViewById(R.id.btn_6);
        buttonDivide = findViewById(R.id.btn_7);
        buttonClear = findViewById(R.id.btn_8);
        decimalButton2 = findViewById(R.id.btn_9);
        digitButton9 = findViewById(R.id.divi);
        clearButton = findViewById(R.id.multi);
        deleteButton2 = findViewById(R.id.minus);
        equalsButton = findViewById(R.id.plus);
        buttonDelete = findViewById(R.id.equal);
        buttonSubtract = findViewById(R.id._0p_1);
        cosButton = findViewById(R.id._0p_2);
        keypadButton20 = findViewById(R.id._0p_3);
        addButton = findViewById(R.id.btn_clear);
        buttonMultiply = findViewById(R.id.parr);
        keypadButton17 = findViewById(R.id.percent);

        topPanel = findViewById(R.id.root_keyPad);

        if (!this.adLoading) {
            bottomPanel = findViewById(R.id.functions_layout_upper);
            sidePanel = findViewById(R.id.functions_layout_side);
            middlePanel = findViewById(R.id.parent_keyPad);
            childButtonContainer = findViewById(R.id.child_KeyPad);
            // Text sizes come from the first row of the keypad: child 1 gives savedTextSize and
            // child 0 gives primaryButtonTextSize. That row must be a ViewGroup whose first two
            // children are Buttons, or the casts fail.
            savedTextSize = ((Button) ((ViewGroup) childButtonContainer.getChildAt(0)).getChildAt(1)).getTextSize();
            primaryButtonTextSize = ((Button) ((ViewGroup) childButtonContainer.getChildAt(0)).getChildAt(0)).getTextSize();
        }
        degIndicator = findViewById(R.id.nightModeImage);

        // Only -1, 0 and 1 pick an icon. Any other alarmState leaves the image from the layout.
        if (alarmState == -1) {
            degIndicator.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_night_mode));
        } else if (alarmState == 0) {
            degIndicator.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_mode));
        } else if (alarmState == 1) {
            degIndicator.setImageDrawable(loadThemedDrawable(R.drawable.ic_night_mode));
        }

        hasUnsavedResult = prefs.getBoolean(StringLookup.lookup(-597021571129607931L), true);

        vibrator = (Vibrator) getSystemService(StringLookup.lookup(-597021618374248187L));

        fnEnabled = prefs.getBoolean(StringLookup.lookup(-597021657028953851L), true);

        // In portrait with fn disabled, only the switch icon is set. Otherwise the secondary and
        // primary panels for the current orientation are looked up.
        if (!this.adLoading && !fnEnabled) {
            backspaceIcon = findViewById(R.id.switchLayoutImg);
            backspaceIcon.setImageDrawable(loadThemedDrawable(R.drawable.fn_bg));
        } else {
            if (this.adLoading) {
                displayLayout = findViewById(R.id.secondaryBtns);
                decimalAndZeroContainer = findViewById(R.id.primaryBtns);
            } else {
                fnPanelTop = findViewById(R.id.secondaryBtns_upper);
                this.fnPanelBottom = findViewById(R.id.secondaryBtns_side);
                primaryPanelTop = findViewById(R.id.primaryBtns_upper);
                primaryPanelBottom = findViewById(R.id.primaryBtns_side);
            }
            clearAllButton = findViewById(R.id.Rad);
            secondaryRadButton = findViewById(R.id.Rad2);
            radModeFlag = prefs.getBoolean(StringLookup.lookup(-597021730043397883L), false);
            if (radModeFlag) {
                clearAllButton.setTextColor(textColor);
                secondaryRadButton.setTextColor(textColor);
            }

            backspaceIcon = findViewById(R.id.switchLayoutImg);

            if (!fnEnabled) {
                backspaceIcon.setImageDrawable(loadThemedDrawable(R.drawable.ic_calc));
            }

            // The stored value defaults to 1, and only the value 2 starts in the secondary layout.
            int selectedIndex = prefs.getInt(StringLookup.lookup(-597021747223267067L), 1);
            if (selectedIndex == 2) {
                switchToSecondary(clearAllButton);
            }

        }

        // decimalButton is the same Button as keypadButton20. Its long press opens settings.
        decimalButton = keypadButton20;

        measurePaint = inputField.getPaint();

        ImageView imageView_History = findViewById(R.id.historyImage);
        ImageView imageView_Unit = findViewById(R.id.unitConverterImage);
        ImageView imageView_Settings = findViewById(R.id.settingsImage);
        infoIcon = findViewById(R.id.backSpaceImage);

        imageView_History.setImageDrawable(loadThemedDrawable(R.drawable.ic_history));
        imageView_Unit.setImageDrawable(loadThemedDrawable(R.drawable.ic_length));
        imageView_Settings.setImageDrawable(loadThemedDrawable(R.drawable.ic_settings));

        LinearLayout historyButton = findViewById(R.id.switchBtn);
        LinearLayout unitButton = findViewById(R.id.nightMode);
        LinearLayout settingButton = findViewById(R.id.unitConverter);
        LinearLayout buttons = findViewById(R.id.settings);
        LinearLayout nightModeButton = findViewById(R.id.history);
        historyLayout = findViewById(R.id.backSpace);

        // A tap on the formula reformats the text only when formulaTapEnabled is set. Otherwise
        // the tap only moves the cursor.
        inputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if (formulaTapEnabled)
                    {
                        displayFormatted(inputField.getText().toString(), inputField.getSelectionEnd());
                    }
                }
            }
        });
        
        inputField.setOnCutCopyPasteListener(new CutCopyPasteEditText.CutCopyPasteListener() {
            @Override
            public void onCut() {
                // Not used, but required by interface
            }

            @Override
            public void onCopy() {
                // Not used, but required by interface
            }

            // Pasted text is run through updateDisplay as a whole, and the cursor then moves to
            // the end.
            @Override
            public void onPaste() {
                updateDisplay(inputField.getText().toString());
                setCursorPosition(inputField, inputField.length());
                refreshDisplay();
            }
        });


        bannerContainer = findViewById(R.id.mainmenu);


        // Initialize allowed character set with digits and one more entry
        initAllowedChars();

        resultView.setMovementMethod(new ScrollingMovementMethod());

        ViewGroup viewGroupMainPage = findViewById(R.id.taskBar);

        View[] views = {nightModeButton, settingButton, historyButton, unitButton, buttons};

        // The five task-bar entries are detached first, so each view has no parent when it is
        // added back below. The group must hold at least five children.
        viewGroupMainPage.removeViews(0, 5);

        int[] defaultArray = {0, 1, 2, 3, 4};

        int[] customSequence = prefs.getIntArray(StringLookup.lookup(-597021790172940027L), defaultArray);

        // While editing, the bar shows only historyButton followed by four spacers, whatever order
        // is stored.
        if (editing) {
            final int spacer = 5;
            customSequence =  new int[]{2, spacer, spacer, spacer, spacer};
        }

        // Walking backwards and inserting at position 0 leaves the children in the same order as
        // customSequence. For example, {2,0,1,3,4} gives historyButton, nightModeButton,
        // settingButton, unitButton, buttons. Entries 0–4 pick from views, 5 adds an invisible
        // spacer with weight 2.4, and any other value throws. Repeating a value 0–4 adds a view
        // that already has a parent, which Android rejects with IllegalStateException.
        for (int i = 4; i >= 0; i--) {
            int pos = customSequence[i];
            View v;
            if (pos == 5) {
                v = new View(this);
                v.setVisibility(View.INVISIBLE);
                v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2.4f));
            } else {
                v = views[pos];
            }

            viewGroupMainPage.addView(v, 0);
        }

        // The stored error text replaces the default only outside editing and only when its flag
        // is set. errorText is static, so the replacement persists across instances.
        if (!editing) {
            boolean isErrorActive = prefs.getBoolean(StringLookup.lookup(-597021841712547579L), false);
            if (isErrorActive) {
                errorText = prefs.getString(StringLookup.lookup(-597021888957187835L), errorText);
            }
        }

        inputField.requestFocus();

        String key = this.adLoading ? StringLookup.lookup(-597021936201828091L) : StringLookup.lookup(-597021996331370235L);
        // -1 marks that no size was saved for this orientation, and the layout's own sizes are
        // kept.
        float defaultSize = prefs.getFloat(key, -1);
        if (defaultSize != -1) {
            setButtonTextSize(defaultSize);
        }
        refreshDisplay2();
    }

    // Set up click and text change listeners
    private void setupListeners() {
        // Long press to open settings
        decimalButton.setOnLongClickListener(new Button.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                // Returning false leaves the press unconsumed, so the normal click can still run
                // on release.
                activityOpened = true;
                return false;
            }
        });

        // The true argument also reports changes to URIs below this one.
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(StringLookup.lookup(-597018405738710779L)),
                true,
                orientationObserver
        );

        // Delete one character on tap
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playKeySound(R.raw.keypress_delete);
                deleteCharacter();
                refreshDisplay();
            }
        });

        // A long press removes everything before the cursor and keeps the rest. For example,
        // "12+34" with the cursor at 3 becomes "34". Returning true consumes the press, so the
        // single-character delete does not also run.
        historyLayout.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                playKeySound(R.raw.keypress_delete);
                String currentText = inputField.getText().toString();
                int cursorPos = inputField.getSelectionEnd();

                // Keep only text starting from current cursor position
                String updatedText = currentText.substring(cursorPos);

                updateDisplay(updatedText);
                refreshDisplay();
                return true;
            }
        });

        // Change button icon based on text presence
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty formula disables the delete area and shows the disabled icon. Any text
                // re-enables it.
                if (inputField.getText().length() == 0) {
                    historyLayout.setEnabled(false);
                    infoIcon.setImageDrawable(loadThemedDrawable(R.drawable.ic_back_disabled));
                } else {
                    historyLayout.setEnabled(true);
                    infoIcon.setImageDrawable(loadThemedDrawable(R.drawable.ic_back_enabled));
                }
            }
        });
        // Keep the system input method from attaching to this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Rebuilds the static set from scratch each call: the strings "0" through "9" plus one more
     * entry. The previous set is replaced, not extended.
     */
    private static void initAllowedChars() {
        calcNames = new HashSet<>();
        // Add digits 0–9 as strings
        for (int i = 0; i < 10; i++) {
            calcNames.add(Integer.toString(i));
        }

        // Add one more allowed entry
        calcNames.add(StringLookup.lookup(-597023336361166587L));
    }

    // Check whether a character is an ASCII digit using direct comparison
    static boolean isDigit(char c) {
        return (c == '0' || c == '1' || c == '2' || c == '3' ||
                c == '4' || c == '5' || c == '6' || c == '7' ||
                c == '8' || c == '9');
    }
}
