package com.telralix.hireme.widget;

/** Only declared as a field (WithdrawalsActivity); nothing is called on it. */
public class KeyBoardDialog {
}
