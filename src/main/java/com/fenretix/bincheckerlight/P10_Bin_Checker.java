package com.fenretix.bincheckerlight;

/**
 * The Bin Checker screen opened from the menu: the home screen's BIN check.
 */
public class P10_Bin_Checker extends P1_Home
{
}
