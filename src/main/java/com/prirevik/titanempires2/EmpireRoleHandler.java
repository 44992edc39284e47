/*
 * Applies a kingdom membership update to the player. While a screen is showing, it compares the
 * update with the player's current kingdom and role to choose a notification, and refreshes an
 * open base-only view of that kingdom. Afterwards it always stores the new kingdom, kingdom ID and
 * role. The comparison has to run before those setters, because after them the old values are
 * gone.
 */
package com.prirevik.titanempires2;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.save.InGameNotification;
import com.prirevik.titanempires2.network.messages.NotificationType;
import com.prirevik.titanempires2.network.messages.StatType;
import com.prirevik.titanempires2.save.UserKingdomUpdate;
import com.prirevik.titanempires2.battle.BaseOnlyView;
import com.prirevik.titanempires2.battle.GameScreen;

class EmpireRoleHandler implements MessageListener<UserKingdomUpdate> {

   final GameApp owner;

   EmpireRoleHandler(GameApp owner) {
      this.owner = owner;
   }

   @Override
   public void onMessage(Connection connection, UserKingdomUpdate update) {
      GameScreen screen = this.owner.screenManager.getCurrentScreen();
      if(screen != null) {
         InGameNotification notification;
         // A non-zero kingdom ID that differs from the current one counts as joining: it shows a
         // join notice and adds 1 to the JOIN_EMPIRE stat. An ID of 0 never triggers a notice.
         if(this.owner.player.getKingdomId() != update.kingdomId.longValue() && update.kingdomId.longValue() != 0L) {
            notification = new InGameNotification();
            notification.type = NotificationType.GENERIC;
            notification.duration = 3.0F;
            notification.text = LocalizedText.formatText("JOIN_KINGDOM_NOTIF", new Object[]{update.kingdom.stats.name});
            this.owner.screenManager.getCurrentScreen().showNotification(notification);
            this.owner.player.getStats().add(this.owner.player, StatType.JOIN_EMPIRE, 1);
         } else if(this.owner.player.getKingdomRole() != update.role && update.kingdomId.longValue() != 0L) {
            notification = new InGameNotification();
            notification.type = NotificationType.GENERIC;
            notification.duration = 3.0F;
            switch(update.role) {
            case RULER:
               notification.text = LocalizedText.formatText("NEW_EMPIRE_ROLE_RULER", new Object[]{update.kingdom.stats.name});
               break;
            case ELDER:
               notification.text = LocalizedText.formatText("NEW_EMPIRE_ROLE_ELDER", new Object[]{update.kingdom.stats.name});
               break;
            case MEMBER:
               notification.text = LocalizedText.formatText("NEW_EMPIRE_ROLE_MEMBER", new Object[]{update.kingdom.stats.name});
            }

            this.owner.screenManager.getCurrentScreen().showNotification(notification);
         }

         // Refreshes only when the open view shows the kingdom named in the update.
         if(screen instanceof BaseOnlyView) {
            BaseOnlyView view = (BaseOnlyView)screen;
            if(view.getKingdomId() == update.kingdomId.longValue()) {
               view.refresh();
            }
         }
      }

      // Runs even with no current screen, so the player's state stays current whatever is
      // displayed.
      this.owner.kingdom = update.kingdom;
      this.owner.player.setKingdomId(update.kingdomId.longValue());
      this.owner.player.setKingdomRole(update.role);
   }
}
