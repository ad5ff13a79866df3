/*
 * Wraps one private SharedPreferences file with typed accessors for login state, user identity,
 * spotlight flags and screen width. Reads go through the outer class, whose methods return a field
 * bound to a fixed key and a default. Writes go through edit(), which returns a MyPrefsEditor_
 * over the same file that uses the same keys. Each key string appears in both classes, so renaming
 * a key means changing both places or reads and writes will stop matching.
 */
package com.norvaro.performanceIndicators.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_
    extends SharedPreferencesHelper
{

    /**
     * The file name depends on the class of the passed Context, so an Activity and the Application
     * open different files. Callers must pass the same kind of Context to see the same values.
     */
    public MyPrefs_(Context context) {
        super(context.getSharedPreferences((getLocalClassName(context)+"_MyPrefs"), (Context.MODE_PRIVATE)));
    }

    /**
     * Each call builds a new editor over the same preferences, and its changes are written only
     * when the chain ends with apply().
     */
    public MyPrefsEditor_ edit() {
        return new MyPrefsEditor_(getSharedPreferences());
    }

    /**
     * Strips the app package prefix from the Context's class name. For example, package a.b with
     * class a.b.ui.Home gives ui.Home, so the file is named ui.Home_MyPrefs.
     */
    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = (packageName.length());
        // The dot check stops a class such as a.bc.Home from being cut just because its name
        // starts with the text a.b. Such names, and classes outside the package, are returned
        // whole.
        if (((className.startsWith(packageName)&&(className.length()> packageLen))&&(className.charAt(packageLen) == '.'))) {
            return className.substring((packageLen + 1));
        }
        return className;
    }

    /**
     * The second argument is returned while the key has never been stored, so this reads false
     * until a value is written.
     */
    public BooleanPrefField ISLogin() {
        return booleanField("ISLogin", false);
    }

    /**
     * Each spotlight flag defaults to true, so it reads true until false is stored for its key.
     */
    public BooleanPrefField viewDeleteBtnSpotLight() {
        return booleanField("viewDeleteBtnSpotLight", true);
    }

    public BooleanPrefField viewEvaluationsBtnSpotLight() {
        return booleanField("viewEvaluationsBtnSpotLight", true);
    }

    public BooleanPrefField viewEditBtnSpotLight() {
        return booleanField("viewEditBtnSpotLight", true);
    }

    public BooleanPrefField viewAddProgBtnSpotLight() {
        return booleanField("viewAddProgBtnSpotLight", true);
    }

    public BooleanPrefField viewProgNameLinkSpotLight() {
        return booleanField("viewProgNameLinkSpotLight", true);
    }

    public StringPrefField gender() {
        return stringField("gender", "");
    }

    public StringPrefField UserLoginID() {
        return stringField("UserLoginID", "");
    }

    public StringPrefField UserAccessToken() {
        return stringField("UserAccessToken", "");
    }

    public StringPrefField UserName() {
        // Unlike the other string fields, this one has a non-empty default, which is returned
        // until a name is stored.
        return stringField("UserName", "اهلا بك");
    }

    public IntPrefField UserLoginType() {
        // -1 is returned when nothing is stored, so a stored -1 cannot be told apart from an unset
        // value.
        return intField("UserLoginType", -1);
    }

    public IntPrefField UserRoleNumber() {
        return intField("UserRoleNumber", -1);
    }

    public IntPrefField Screenwidth() {
        return intField("Screenwidth", 0);
    }

    /**
     * The type parameter is the editor itself, so each field setter returns this editor and calls
     * can be chained before apply().
     */
    public static final class MyPrefsEditor_
        extends EditorHelper<MyPrefsEditor_>
    {

        MyPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<MyPrefsEditor_> ISLogin() {
            return booleanField("ISLogin");
        }

        public BooleanPrefEditorField<MyPrefsEditor_> viewDeleteBtnSpotLight() {
            return booleanField("viewDeleteBtnSpotLight");
        }

        public BooleanPrefEditorField<MyPrefsEditor_> viewEvaluationsBtnSpotLight() {
            return booleanField("viewEvaluationsBtnSpotLight");
        }

        public BooleanPrefEditorField<MyPrefsEditor_> viewEditBtnSpotLight() {
            return booleanField("viewEditBtnSpotLight");
        }

        public BooleanPrefEditorField<MyPrefsEditor_> viewAddProgBtnSpotLight() {
            return booleanField("viewAddProgBtnSpotLight");
        }

        public BooleanPrefEditorField<MyPrefsEditor_> viewProgNameLinkSpotLight() {
            return booleanField("viewProgNameLinkSpotLight");
        }

        public StringPrefEditorField<MyPrefsEditor_> gender() {
            return stringField("gender");
        }

        public StringPrefEditorField<MyPrefsEditor_> UserLoginID() {
            return stringField("UserLoginID");
        }

        public StringPrefEditorField<MyPrefsEditor_> UserAccessToken() {
            return stringField("UserAccessToken");
        }

        public StringPrefEditorField<MyPrefsEditor_> UserName() {
            return stringField("UserName");
        }

        public IntPrefEditorField<MyPrefsEditor_> UserLoginType() {
            return intField("UserLoginType");
        }

        public IntPrefEditorField<MyPrefsEditor_> UserRoleNumber() {
            return intField("UserRoleNumber");
        }

        public IntPrefEditorField<MyPrefsEditor_> Screenwidth() {
            return intField("Screenwidth");
        }

    }

}
