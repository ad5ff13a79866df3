/*
 * Jackson model of the signed-in user. The same class also receives the token reply, so any field
 * missing from a given reply stays null, or 0 for gender. Roles are plain numbers checked against
 * two constants: ISValidRole tests any role passed to it, while IS_SYSTEM_MANAGER and
 * IS_PROGRAM_MANAGER compare the role saved in preferences, so they reflect only what sign-in
 * stored.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.app.MainApplication;

import java.util.List;

/**
 * The signed-in user (api/Auth/Login userInfo, api/profile); the token reply is read into it too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    /**
     * The only two role numbers accepted; any other value fails ISValidRole and matches neither
     * check below.
     */
    private static final int SYSTEM_MANAGER = 1;
    private static final int PROGRAM_MANAGER = 2;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("email")
    private String email;

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("gender")
    private int gender;

    @JsonProperty("roles")
    private List<Integer> roles;

    @JsonProperty("access_token")
    private String access_token;

    @JsonProperty("token_type")
    private String token_type;

    @JsonProperty("error_description")
    private String error_description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public List<Integer> getRoles() {
        return roles;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getError_description() {
        return error_description;
    }

    public static boolean ISValidRole(int role) {
        return role == SYSTEM_MANAGER || role == PROGRAM_MANAGER;
    }

    /**
     * Reads preferences on every call, so it follows the latest saved role; HomeActivity uses it
     * to decide whether to show the add-program button.
     */
    public static boolean IS_SYSTEM_MANAGER() {
        return MainApplication.sMyPrefs.UserRoleNumber().get() == SYSTEM_MANAGER;
    }

    public static boolean IS_PROGRAM_MANAGER() {
        return MainApplication.sMyPrefs.UserRoleNumber().get() == PROGRAM_MANAGER;
    }
}
