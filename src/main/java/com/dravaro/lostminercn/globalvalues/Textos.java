/*
 * The game's languages and its texts: getString reads a string resource in the current language.
 */
package com.dravaro.lostminercn.globalvalues;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Textos {
    public static final int INGLES = 0;
    public static final int PORTUGUES = 1;
    public static final int RUSSO = 2;
    public static final int ESPANHOL = 3;
    public static final int QUANTAS = 4;

    private static final String[] LOCAIS = {"en", "pt", "ru", "es"};

    public static int lingua = INGLES;
    private static Resources res;

    // muda a lingua dos textos
    public static void setLingua(Context context, int qual) {
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(new Locale(LOCAIS[qual]));
        res = context.createConfigurationContext(conf).getResources();
        lingua = qual;
    }

    public static String getString(int id) {
        return res.getString(id);
    }
}
