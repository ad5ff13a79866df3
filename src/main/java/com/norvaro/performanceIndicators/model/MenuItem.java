/*
 * Describes one navigation menu entry: a display name, an int icon value and a MenuEnum tag, set
 * together by the three-argument constructor or one by one through the setters.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuItem implements Serializable {
    private String Menu_Name;
    private int Menu_Icon;
    public enum MenuEnum {
        HOME("HOME"), ADD_PROGRAMM("ADD_PROGRAMM"), NOTIFICATION("NOTIFICATION") , BEST_PROGRAMS_REPORT("BEST_PROGRAMS_REPORT") , ACCEPTED_EVALUATIONS_REPORT("ACCEPTED_EVALUATIONS_REPORT") , LOGOUT("LOGOUT");
        private String mIntValue;
        MenuEnum(String intval) {
            mIntValue = intval;
        }
        public String getValue() {
            return mIntValue;
        }
        /**
         * Scans the constants for one whose string value equals stringValue and falls back to HOME
         * for null or unmatched input, so it never returns null. Example: "LOGOUT" gives LOGOUT,
         * while "logout" gives HOME because the comparison is case-sensitive.
         */
        static MenuEnum mapIntToValue(final String stringValue) {
            for (MenuEnum value : MenuEnum.values()) {
                if (value.getValue().equals(stringValue)) {
                    return value;
                }
            }
            return getDefault();
        }
        static MenuEnum getDefault() {
            return HOME;
        }
    }

    private MenuEnum Menu_Enum;
    public MenuItem() {
    }
    public MenuItem(String name , int icon , MenuEnum menuEnum ) {
        this.Menu_Name = name;
        this.Menu_Icon = icon;
        this.Menu_Enum = menuEnum;
    }
    public String getMenu_Name() {
        return Menu_Name;
    }
    public void setMenu_Name(String menu_Name) {
        Menu_Name = menu_Name;
    }
    public int getMenu_Icon() {
        return Menu_Icon;
    }
    public void setMenu_Icon(int menu_Icon) {
        Menu_Icon = menu_Icon;
    }
    /**
     * Returns the tag's string value, or an empty string when no MenuEnum has been set, as after
     * the no-argument constructor.
     */
    public String getMenu_Enum() {
        if (Menu_Enum == null) {
            return "";
        }
        return Menu_Enum.getValue();
    }
    public void setMenu_Enum(MenuEnum menuEnum) {
        Menu_Enum = menuEnum;
    }
}
