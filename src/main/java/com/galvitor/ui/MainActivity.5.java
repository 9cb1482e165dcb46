package com.galvitor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.widget.TextViewCompat;

import app.settings.crypto.StringLookup;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
{
    /**
     * These statics belong to the process, so they survive recreate() and are shared by every
     * instance.
     */
    static boolean resultShown;
    static boolean restoring;
    static int     resultTextColor;
    static int     precision;
    static float   lineHeight;
    static boolean autoSized;
    private static boolean busy;
    static char    decimalSeparator = '.';
    static char    groupSeparator = ' ';
    static String  decimalSeparatorText = String.valueOf( '.' );
    /**
     * Takes groupSeparator's value at class load.
     */
    private static String groupingSeparatorText = String.valueOf( MainActivity.groupSeparator );
    static String  currentMode = StringLookup.lookup( -597032463166670587L );
    static boolean adDue = true;
    private static Boolean cachedFalse = Boolean.FALSE;

    /**
     * Each array is indexed by digit value: position i holds the glyph for i.
     */
    private static final char[] asciiDigits      = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static final char[] gujaratiDigits   = {'૦', '૧', '૨', '૩', '૪', '૫', '૬', '૭', '૮', '૯'};
    private static final char[] gurmukhiDigits   = {'੦', '੧', '੨', '੩', '੪', '੫', '੬', '੭', '੮', '੯'};
    private static final char[] tibetanDigits    = {'༠', '༡', '༢', '༣', '༤', '༥', '༦', '༧', '༨', '༩'};
    private static final char[] PERSIAN_DIGITS   = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    static boolean numeralsChanged = false;

    boolean editing;
    private ImageView backspaceIcon;
    private ImageView degIndicator;
    private TextView resultView;
    private CutCopyPasteEditText inputField;
    Button     digitButton1;
    Button     digitButton2;
    Button     digitButton3;
    Button     digitButton4;
    Button     digitButton5;
    Button     digitButton6;
    Button     digitButton7;
    Button     digitButton8;
    Button     digitButton9;
    Button     keypadButton10;
    Button     keypadButton11;
    Button     keypadButton12;
    Button     keypadButton13;
    Button     keypadButton14;
    Button     keypadButton15;
    Button     keypadButton16;
    Button     activeButton;
    Button     buttonSubtract;
    Button     cosButton;
    Button     keypadButton20;
    private Button     clearAllButton;
    private Button     decimalButton;
    LinearLayout upperLayout;
    LinearLayout lowerLayout;
    private String lastExpression = StringLookup.lookup(-597015163038402299L);
    private SettingsStore prefs;

    private boolean isBusy;
    boolean adjustingText;
    boolean resumeCheckNeeded;
    boolean finishing;
    RelativeLayout rootLayout;
    private Thread calcThread;
    private AlertDialog progressDialog;
    private AdRequest adRequest;
    private ConsentForm consentForm;
    private MediaPlayer clickSound;
    private MediaPlayer errorSound;
    boolean inForeground;
    long lastCheckTime;
    long lastAdShownTime2;
    /**
     * 300 s is 5 minutes.
     */
    long adIntervalSeconds = 300L;
    long lastAdDisplayTime = 0L;
    /**
     * 1440 minutes is one day.
     */
    long adIntervalMinutes = 1440L;
    private boolean adLoading = false;
    private long lastAdShownTime = 0L;
    float minTextSize;
    private Boolean consentGiven = Boolean.FALSE;
    private String errorMessage = StringLookup.lookup(-597015167333369595L);

    /**
     * -1 until the first layout pass measures the input field.
     */
    int            maxInputWidth = -1;
    boolean        autoFit = true;
    private boolean adReady = false;
    Paint          measurePaint;
    float          baseTextSize;
    boolean        canAnimate = true;

    private void setButtonLabels( String[] labels )
    {
        // The caller must pass at least three labels. When the second label is the decimal
        // separator, cosButton takes over as decimalButton.
        if ( labels[1].equals( decimalSeparatorText ) )
        {
            this.decimalButton = this.cosButton;
        }

        this.buttonSubtract.setText( normalizeDigits( labels[0] ) );
        this.cosButton.setText( normalizeDigits( labels[1] ) );
        this.keypadButton20.setText( normalizeDigits( labels[2] ) );

        int firstLength = labels[0].length();
        int secondLength = labels[1].length();
        int thirdLength = labels[2].length();
        int maxLength = Math.max( Math.max( firstLength, secondLength ), thirdLength );

        // The longest label gets auto-sizing, because it needs the smallest text. On a tie, the
        // earlier button wins.
        if ( firstLength == maxLength )
        {
            this.activeButton = this.buttonSubtract;
        }
        else if ( secondLength == maxLength )
        {
            this.activeButton = this.cosButton;
        }
        else
        {
            this.activeButton = this.keypadButton20;
        }

        try
        {
            float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
            float textSizeFactor = 0.4F;
            // The stored factor is a percentage, 40 by default. With scaledDensity 2.0 and 40 %,
            // the upper auto-size bound is (int)(112 × 2.0 × 0.4) = 89 px.
            textSizeFactor = (float)this.prefs.getInt( StringLookup.lookup(-597021291956733691L), (int)( textSizeFactor * 100.0F ) ) / 100.0F;
            int autoSizedTextSize = (int)( 112.0F * scaledDensity * textSizeFactor );
            // Unit 0 means the bounds are in pixels. The granularity is 1 px.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration( this.activeButton, 1, autoSizedTextSize, 1, 0 );
            this.activeButton.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener()
                    {
                        public void onLayoutChange( View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
                        {
                            // Posted so that it runs after the current layout pass. The finishing
                            // check keeps it from touching views once the activity is going away.
                            MainActivity.this.activeButton.post( new Runnable()
                            {
                                public void run()
                                {
                                    if ( !MainActivity.this.finishing )
                                    {
                                        try
                                        {
                                            float btnSize = MainActivity.this.activeButton.getTextSize();

                                            // Work runs only when the auto-sized button text size
                                            // has actually changed. Without this check, the layout
                                            // changes caused by updateDisplay would re-enter this
                                            // listener with nothing new to do.
                                            if ( MainActivity.this.baseTextSize != btnSize )
                                            {
                                                MainActivity.this.baseTextSize = btnSize;
                                                MainActivity.this.setButtonTextSize( btnSize );

                                                if ( !MainActivity.this.canAnimate )
                                                {
                                                    MainActivity.this.applyTextScale( btnSize );
                                                }

                                                MainActivity.this.maxInputWidth = MainActivity.this.inputField.getWidth() - MainActivity.this.inputField.getPaddingLeft() - MainActivity.this.inputField.getPaddingRight();
                                                // Worked numbers: btnSize 60 px gives lineHeight 72,
                                                // minTextSize 36, and result auto-size bounds of 18
                                                // to 36 px.
                                                float lineHt = btnSize * 1.2F;
                                                MainActivity.lineHeight = lineHt;
                                                MainActivity.this.minTextSize = lineHt * 0.5F;
                                                MainActivity.this.measurePaint.setTextSize( MainActivity.this.minTextSize );
                                                MainActivity.this.updateDisplay( MainActivity.this.inputField.getText().toString() );
                                                int resultMaxSize = (int) (MainActivity.lineHeight * 0.5F);
                                                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration( MainActivity.this.resultView, resultMaxSize / 2, resultMaxSize, 1, 0 );
                                                MainActivity.autoSized = true;
                                            }
                                        }
                                        catch ( Exception exception )
                                        {
                                            FirebaseCrashlytics.getInstance().recordException( exception );
                                            exception.printStackTrace();
                                            Log.i( StringLookup.lookup(-597008630393145083L), StringLookup.lookup(-597008673342818043L) + exception.getMessage() );
                                            MainActivity.this.updateDisplayLayout();
                                        }
                                    }

                                }
                            } );
                        }
                    }
            );
        }
        catch ( Exception exception )
        {
            FirebaseCrashlytics.getInstance().recordException( exception );
            Log.i( StringLookup.lookup(-597021343496341243L), StringLookup.lookup(-597021386446014203L) + exception.getMessage() );
            updateDisplayLayout();
        }

    }

    /**
     * Drops every occurrence of any listed character. With no characters given, it returns an
     * unchanged copy.
     */
    static String removeChars( String input, char... chars )
    {
        StringBuilder cleaned = new StringBuilder();

        for ( int i = 0; i < input.length(); ++i )
        {
            char currentChar = input.charAt( i );
            boolean keep = true;
            int count = chars.length;

            for ( int j = 0; j < count; ++j )
            {
                char removed = chars[j];
                if ( currentChar == removed )
                {
                    keep = false;
                }
            }

            if ( keep )
            {
                cleaned.append( currentChar );
            }
        }

        return cleaned.toString();
    }

    private static String spaceOutSymbols( String value )
    {
        StringBuilder result = new StringBuilder();

        for ( int i = 0; i < value.length(); ++i )
        {
            String character = String.valueOf( value.charAt( i ) );
            // Inserts the looked-up text before each character that isKnownWord accepts. Other
            // characters pass through as they are.
            if ( isKnownWord( character ) )
            {
                result.append( StringLookup.lookup(-597020566107260667L) );
            }

            result.append( value.charAt( i ) );
        }

        return result.toString();
    }

    private void updateDisplay( String currInput )
    {
        if ( currInput == null )
        {
            return;
        }

        if ( currentMode.equals( StringLookup.lookup(-597018577537402619L) ) )
        {
            currInput = convertDigits( currInput );
        }

        String displayString = normalizeDigits( currInput.length() > 0 ? groupDigits2( currInput ) : currInput );
        displayString = displayString.replace( StringLookup.lookup(-597018607602173691L), StringLookup.lookup(-597018616192108283L) );
        // Stays -1 unless a marker is found before the last character. Any index found refers to
        // the grouped string, not the raw input.
        int caretIndex = ( -1 );

        if ( displayString.contains( StringLookup.lookup(-597018620487075579L) ) )
        {
            int markerIndex = displayString.indexOf( StringLookup.lookup(-597018629077010171L) );

            // A marker at the very end does not set a caret position
            if ( markerIndex + 1 != displayString.length() )
            {
                caretIndex = markerIndex;
            }

            displayString = displayString.replace( StringLookup.lookup(-597018637666944763L), StringLookup.lookup(-597018646256879355L) );
        }

        float textSize = this.fitTextSize(displayString);

        try
        {
            // Text already at or below minTextSize is wrapped instead of shrunk further. If
            // wrapping fails, the unwrapped text is shown.
            if ( textSize <= this.minTextSize )
            {
                displayString = this.wrapText(displayString);
            }
        }
        catch ( Exception exception )
        {
            FirebaseCrashlytics.getInstance().recordException( exception );
            exception.printStackTrace();
        }

        this.displayFormatted(displayString, caretIndex);

        // Unit 0 is pixels. The size is applied only when it differs, because setting it requests
        // a new layout.
        if ( this.inputField.getTextSize() != textSize )
        {
            this.inputField.setTextSize( 0, textSize );
        }
    }

    private void updateDigitLabels()
    {
        if ( !currentMode.equals( StringLookup.lookup(-597029869006423803L) ) )
        {
            this.digitButton1.setText( normalizeDigits( StringLookup.lookup(-597029894776227579L) ) );
            this.digitButton2.setText( normalizeDigits( StringLookup.lookup(-597029903366162171L) ) );
            this.digitButton3.setText( normalizeDigits( StringLookup.lookup(-597029911956096763L) ) );
            this.digitButton4.setText( normalizeDigits( StringLookup.lookup(-597029920546031355L) ) );
            this.digitButton5.setText( normalizeDigits( StringLookup.lookup(-597029929135965947L) ) );
            this.digitButton6.setText( normalizeDigits( StringLookup.lookup(-597029937725900539L) ) );
            this.digitButton7.setText( normalizeDigits( StringLookup.lookup(-597029946315835131L) ) );
            this.digitButton8.setText( normalizeDigits( StringLookup.lookup(-597029954905769723L) ) );
            this.digitButton9.setText( normalizeDigits( StringLookup.lookup(-597029963495704315L) ) );
        }
    }

    private Locale applySavedLocale()
    {
        // Uses the device configuration, not the app's own resources, which may already carry an
        // overridden locale.
        String language = ConfigurationCompat.getLocales( Resources.getSystem().getConfiguration() ).get( 0 ).getLanguage();
        String savedLanguage = this.prefs.getString( StringLookup.lookup(-597018672026683131L), StringLookup.lookup(-597018693501519611L) );

        // The lookup value here means "follow the system language".
        if ( savedLanguage.equals( StringLookup.lookup(-597018727861257979L) ) )
        {
            savedLanguage = language;
        }

        // Built from a language code only, with no country.
        Locale locale = new Locale( language );

        // The default locale and resources are touched only when the saved language differs from
        // the system one.
        if ( !language.equals( savedLanguage ) )
        {
            locale = new Locale( savedLanguage );
            Locale.setDefault( locale );
            Resources resources = this.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale( locale );
            resources.updateConfiguration( configuration, displayMetrics );
        }

        return locale;
    }

    private void applyNightMode( int nightMode )
    {
        // Set only on a real change, because changing the default night mode can recreate running
        // activities.
        if ( AppCompatDelegate.getDefaultNightMode() != nightMode )
        {
            AppCompatDelegate.setDefaultNightMode( nightMode );
        }
    }

    private void displayResult( String result )
    {
        // The whole result takes resultTextColor. The size is fitted before the text is set, and
        // the caret goes to the end.
        SpannableString spannable = new SpannableString( result );
        spannable.setSpan( new ForegroundColorSpan( resultTextColor ), 0, result.length(), 0 );
        this.inputField.setTextSize( 0, this.fitTextSize( result ) );
        this.inputField.setText( spannable, TextView.BufferType.SPANNABLE );
        setCursorPosition( this.inputField, result.length() );
        resultShown = true;
    }

    static String groupDigits2( String expression )
    {
        String converted = convertDigits( removeChars( expression, groupSeparator ) );
        StringBuilder builder = new StringBuilder();
        // Set once a run of digits ends in the decimal separator, so the fraction part is not grouped
        boolean afterDecimal = false;

        // The walk works on a copy with group separators stripped and digits turned into ASCII.
        // Only a run of digits or '|' that starts before any decimal separator is grouped. Digits
        // after the separator are appended one at a time until a character that is neither a
        // digit, '|' nor the separator clears afterDecimal. For example, in "12345.6789" only
        // "12345" reaches groupDigits.
        for ( int i = 0; i < converted.length(); i++ )
        {
            char current = converted.charAt( i );
            boolean digitOrBar = isDigit( current ) || '|' == current;

            if ( digitOrBar && !afterDecimal )
            {
                int end = i;

                while ( end < converted.length() )
                {
                    char next = converted.charAt( end );

                    if ( isDigit( next ) || '|' == next )
                    {
                        end++;
                        continue;
                    }

                    if ( next == decimalSeparator )
                    {
                        afterDecimal = true;
                    }

                    break;
                }

                String run = converted.substring( i, end );

                // A '#' group separator turns grouping off entirely. Runs of three or fewer
                // characters are left as they are.
                if ( !run.equals( StringLookup.lookup(-597026819579643643L) ) && groupSeparator != '#' && run.length() > 3 )
                {
                    if ( run.contains( StringLookup.lookup(-597026828169578235L) ) )
                    {
                        run = groupMarkedDigits( run );
                    }
                    else
                    {
                        run = groupDigits( run );
                    }
                }

                builder.append( run );
                // Places i on the last character of the run, so the loop's ++i resumes right after
                // it.
                i = end - 1;
            }
            else
            {
                builder.append( current );

                if ( !digitOrBar && current != decimalSeparator )
                {
                    afterDecimal = false;
                }
            }
        }

        return normalizeDigits( builder.toString() );
    }

    static String formatWithGrouping( String input )
    {
        // Every '.' becomes the current decimal separator before any length or separator checks.
        String formatted = translateChars( removeChars( input, groupSeparator ), asCharArray('.' ), decimalSeparator );

        if ( groupSeparator != '#' && formatted.length() > 3 )
        {
            String suffix = StringLookup.lookup(-597026780924937979L);
            String separator;
            int index;

            // The split is at the decimal separator first, and only otherwise at the second
            // marker. Everything from the split point on is kept unchanged as the suffix, and only
            // the part before it is grouped. The length > 3 test counts the whole string, so
            // "1.25" enters but only "1" is grouped.
            if ( formatted.contains( decimalSeparatorText ) )
            {
                separator = decimalSeparatorText;
                index = formatted.indexOf( separator );
                suffix = formatted.substring( index );
                formatted = formatted.substring( 0, index );
            }
            else if ( formatted.contains( StringLookup.lookup(-597026785219905275L) ) )
            {
                separator = StringLookup.lookup(-597026793809839867L);
                index = formatted.indexOf( separator );
                suffix = formatted.substring( index );
                formatted = formatted.substring( 0, index );
            }

            formatted = new StringBuilder( groupDigits( formatted ) ).append( suffix ).toString();
        }

        return formatted;
    }

    /**
     * Expects 0 <= pos <= text.length(). The number may contain pos or end just before it. Group
     * separators stay in the result. For example, with "12+345", pos 4 gives "345" and pos 2 gives
     * "12".
     */
    private static String extractNumber( int pos, String text )
    {
        // Move forward to the end of the number containing pos
        for ( ; pos < text.length(); pos++ )
        {
            String character = String.valueOf( text.charAt( pos ) );
            if ( !isNumeric( character ) && !character.equals( decimalSeparatorText ) && !character.equals( groupingSeparatorText ) )
            {
                break;
            }
        }

        StringBuilder number = new StringBuilder();
        // The forward scan stops one past the number's end, so stepping back lands on its last
        // character.
        pos--;

        // Collect the number backwards from its end
        for ( ; pos >= 0; pos-- )
        {
            String character = String.valueOf( text.charAt( pos ) );
            if ( !isNumeric( character ) && !character.equals( decimalSeparatorText ) && !character.equals( groupingSeparatorText ) )
            {
                break;
            }

            number.append( character );
        }

        number.reverse();
        return convertDigits( number.toString() );
    }

    /**
     * Clamps the caret into [0, length] so that setSelection never gets an index outside the text.
     */
    static void setCursorPosition( EditText editText, int position )
    {
        if ( position < 0 )
        {
            position = 0;
        }
        else if ( position > editText.length() )
        {
            position = editText.length();
        }

        editText.setSelection( position );
    }

    /**
     * Each end is clamped on its own. Their order is not checked.
     */
    static void setSelectionRange( EditText editText, int start, int end )
    {
        if ( start < 0 )
        {
            start = 0;
        }
        else if ( start > editText.length() )
        {
            start = editText.length();
        }

        if ( end < 0 )
        {
            end = 0;
        }
        else if ( end > editText.length() )
        {
            end = editText.length();
        }

        editText.setSelection( start, end );
    }

    static void tintStatusBar( Activity currentActivity )
    {
        Window window = currentActivity.getWindow();
        if ( window == null )
        {
            return;
        }
        window.setStatusBarColor( ContextCompat.getColor( currentActivity, com.garbeza.calculator.R.color.buttonsBackgroundColor ));
    }

    /**
     * Locale.US keeps the symbols independent of the device locale. HALF_UP sends a tie away from
     * zero.
     */
    private static String formatDecimal( BigDecimal number, int fractionDigits )
    {
        DecimalFormat formatter = ( DecimalFormat ) NumberFormat.getNumberInstance( Locale.US );
        formatter.setMinimumFractionDigits( fractionDigits );
        formatter.setRoundingMode( RoundingMode.HALF_UP );
        formatter.applyPattern( StringLookup.lookup(-597026836759512827L) );
        return formatter.format( number );
    }

    private void showNumeralDialog(final String modeString, final int style)
    {
        // Asks at most once per mode. Both answers set the per-mode flag, and a mode that is
        // already current is never offered.
        if ( !this.prefs.getBoolean( modeString + StringLookup.lookup(-597018762220996347L), false ) && !currentMode.equals( modeString ) )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle( this.getResources().getString( com.garbeza.calculator.R.string.useLocalNumerals) );
            // style indexes digitSymbols. replaceAll treats its first argument as a regular
            // expression.
            builder.setMessage( digitSymbols[style].replaceAll(StringLookup.lookup(-597018805170669307L), StringLookup.lookup(-597018813760603899L) )+StringLookup.lookup(-597018818055571195L)+ this.getString( com.garbeza.calculator.R.string.choseDeifferentNumerals) );
            builder.setPositiveButton( android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    MainActivity.this.prefs.putBoolean(modeString+StringLookup.lookup(-597008428529682171L), true);
                    MainActivity.this.prefs.putInt(StringLookup.lookup(-597008471479355131L), style);
                    MainActivity.this.prefs.putString(StringLookup.lookup(-597008548788766459L), modeString);
                    // Recreating rebuilds the UI with the newly stored mode and style.
                    MainActivity.this.recreate();
                }
            } );
            builder.setNegativeButton( android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    MainActivity.this.prefs.putBoolean(modeString+StringLookup.lookup(-597008587443472123L), true);
                }
            } );
            builder.create().show();
        }

    }

    /**
     * The request is built once and then reused. Consent status is read only on that first build,
     * so later consent changes do not alter the cached request.
     */
    private AdRequest getInterstitialAd()
    {
        if ( this.adRequest != null )
        {
            return this.adRequest;
        }
        else
        {
            AdRequest.Builder builder = new AdRequest.Builder();
            // The extra network bundle is attached only for non-personalized consent.
            if ( ConsentInformation.getInstance( this ).getConsentStatus().equals( ConsentStatus.NON_PERSONALIZED ) )
            {
                Bundle extras = new Bundle();
                extras.putString( StringLookup.lookup(-597031273460729595L), StringLookup.lookup(-597031290640598779L) );
                builder.addNetworkExtrasBundle( AdMobAdapter.class, extras );
            }

            this.adRequest = builder.build();
            return this.adRequest;
        }
    }

    private void dismissConsentForm()
    {
        // A null form is a no-op, and any exception from closing is ignored.
        if ( this.consentForm != null )
        {
            try
            {
                this.consentForm.n();
            }
            catch ( Exception ignored )
            {
            }
        }

    }

    private boolean hasIntervalElapsed()
    {
        long currentTime = System.currentTimeMillis();
        // Compares in milliseconds: the default of 300 s needs 300000 ms. While lastAdDisplayTime
        // is 0, this is true on the first call.
        return currentTime - this.lastAdDisplayTime >= this.adIntervalSeconds * 1000L;
    }

    private boolean checkAdRefresh()
    {
        // 15 minutes since the saved time, checked at most once every 5 minutes
        boolean adDueNow = false;
        // adDue must be false, and at least 15 minutes (900000 ms) must have passed since the
        // saved time.
        if (!adDue && System.currentTimeMillis() - readSavedLong() >= 900000L) adDueNow = true;
        Log.i(StringLookup.lookup(-597017679889237755L), StringLookup.lookup(-597017752903681787L) + adDueNow);
        if (adDueNow) {
            long now = System.currentTimeMillis();
            // The timestamp is updated before the popup is shown, so another attempt waits at
            // least 5 minutes (300000 ms) whether or not the popup appears.
            if (now - lastAdShownTime >= 300000L) {
                Log.i(StringLookup.lookup(-597017838803027707L), StringLookup.lookup(-597017911817471739L));
                lastAdShownTime = now;
                if (resumeCheckNeeded) {
                    requestReview();
                    return true;
                }
                return showRatePopup();
            }
        }
        return false;
    }

    private AdSize getAdSize()
    {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics( outMetrics );
        float density = outMetrics.density;
        float adWidthPixels = ( float ) outMetrics.widthPixels;
        // Converts to dp. For example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = ( int ) ( adWidthPixels / density );
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this, adWidth );
    }

    /**
     * The evaluation runs off the UI thread. Results are applied back on the UI thread.
     */
    private void startCalculation()
    {
        this.consentGiven = Boolean.FALSE;
        busy = true;
        // Interrupting only signals the previous thread. Its own runOnUiThread block can still run
        // later.
        if ( this.calcThread != null )
        {
            this.calcThread.interrupt();
            this.calcThread = null;
        }

        this.calcThread = new Thread( new Runnable() {
            public void run()
            {
                // Read when the thread starts, so a later change to cachedFalse does not affect
                // this run.
                final boolean errorOccurred = MainActivity.cachedFalse ;
                final String resultString = MainActivity.this.evaluateInput();
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run()
                    {
                        try
                        {
                            if (errorOccurred)
                            {
                                if (MainActivity.this.consentGiven)
                                {
                                    MainActivity.this.showToast(MainActivity.this.errorMessage, 1);
                                }
                                else
                                {
                                    MainActivity.this.displayResult(resultString);
                                    MainActivity.this.saveEntry(convertDigits(MainActivity.this.lastExpression), convertDigits(resultString));
                                    MainActivity.this.resultView.setText(StringLookup.lookup(-597012014827374331L));
                                }
                            }
                            else
                            {
                                MainActivity.this.resultView.setText(resultString);
                            }
                        }
                        catch ( Exception ignored )
                        {
                        }

                        // busy is static, so it is shared by every instance of this activity.
                        MainActivity.busy = false;
                        if (MainActivity.this.progressDialog != null && MainActivity.this.progressDialog.isShowing())
                        {
                            MainActivity.this.progressDialog.dismiss();
                        }

                    }
                });
            }
        });
        this.calcThread.start();
    }

    private Drawable loadThemedDrawable( int resId )
    {
        // The static precision value is passed as the theme resource id.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, precision);
        return ResourcesCompat.getDrawable(this.getResources(), resId, themeWrapper.getTheme());
    }

    /**
     * The first mode leaves the text untouched. Every other mode maps its own digit set to ASCII,
     * and one mode first applies a regex replacement.
     */
    static String convertDigits( String text )
    {
        if ( currentMode.equals( StringLookup.lookup(-597030732294850299L) ) )
        {
            return text;
        }
        else
        {
            if ( currentMode.equals( StringLookup.lookup(-597030758064654075L) ) )
            {
                // replaceAll takes a regular expression, not a literal string.
                text = text.replaceAll( StringLookup.lookup(-597030788129425147L), StringLookup.lookup(-597030796719359739L) );
            }

            return translateChars( text, getDigits( currentMode ), asciiDigits );
        }
    }

}
