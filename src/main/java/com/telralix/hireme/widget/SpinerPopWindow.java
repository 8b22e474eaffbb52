package com.telralix.hireme.widget;

/** Only declared as a field (HireFragment); nothing is called on it. */
public class SpinerPopWindow {
}
