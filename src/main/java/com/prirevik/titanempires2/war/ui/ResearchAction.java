/*
 * Lists the actions a research panel can ask its handler to perform.
 */
package com.prirevik.titanempires2.war.ui;

public enum ResearchAction {
   FINISH_RESEARCH,
   START_RESEARCH,
   SELECT_TOWN_CENTER,
   SHOW_UPGRADE_TOWN_CENTER,
   SHOW_CURRENT_RESEARCH();
}
