package com.galvitor.ui;

import android.app.Application;

import com.garbeza.calc.AppOpenManager;
import com.garbeza.calculator.R;

import app.settings.crypto.StringLookup;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;

public class App extends Application
{
    @Override
    public void onCreate()
    {
      super.onCreate();
		
		//track when the app goes to the foreground or background
        ForegroundTracker.register(this);
        // shows an app-open ad when the app returns to the foreground
        new AppOpenManager(this);
		
        // listFiles returns null when the directory cannot be read, which the check below guards
        // against.
        File[] fontFiles = new File("/system/fonts").listFiles();
        SettingsStore settings = new SettingsStore(this);
        int fontNo = settings.getInt(StringLookup.lookup(-597038523365525243L), 0);
        
        // font 0 means the default font; otherwise use the n-th system font
        if (fontNo > 0 && fontFiles != null)
        {
            try
            {
                // fontNo is 1-based, so the pre-decrement maps 1 to fontFiles[0]. A number past
                // the list length throws and is caught, which keeps the default font.
                ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("/system/fonts/" + fontFiles[--fontNo].getName()).setFontAttrId(R.attr.fontPath).build())).build());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
