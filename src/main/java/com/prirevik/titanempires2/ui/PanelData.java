package com.prirevik.titanempires2.ui;

/** The item a button of a list stands for; it carries no data of its own. */
public class PanelData {
}
