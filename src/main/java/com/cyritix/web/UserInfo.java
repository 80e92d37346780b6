/*
 * A plain mutable holder with no checks: the strings may stay null and the flags default to false.
 */
package com.cyritix.web;

/**
 * One account as a list page gives it and as UserRepository.users returns it.
 */
public class UserInfo {
    public String id;
    public String username;
    public String fullName;
    public String profilePicUrl;
    public boolean isVerified;
    public boolean isPrivate;
}
