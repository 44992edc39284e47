package com.prirevik.titanempires2.kingdomui;

/** The equipment slot an equip card stands for; it carries no data of its own. */
public class EquipSlot {
}
