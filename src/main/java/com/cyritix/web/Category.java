/*
 * Five list kinds; the constants carry no fields, only a name and an ordinal.
 */
package com.cyritix.web;

/**
 * The lists that UserRepository.users gives. New and Lost compare the latest completed snapshot
 * with the previous one.
 */
public enum Category {
    New,
    Lost,
    Mutual,
    Fans,
    NotFollowingBack
}
