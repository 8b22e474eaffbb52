package com.telralix.hireme.widget;

/** Only declared as a field (HireDetailsActivity); nothing is called on it. */
public class UserMenu {
}
