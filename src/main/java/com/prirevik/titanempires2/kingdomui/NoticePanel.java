package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.ChatNotice;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * A panel in the chat for a notice (a war started, requested or about to begin) on a notification
 * background. The constructor calls initialize(), where subclasses build their labels; onChat hears
 * later chats of the same kind.
 */
public abstract class NoticePanel extends WidgetGroup {
    protected final UiSkin context;
    protected final ChatNotice notice;
    protected final UiAnimations animations;
    /**
     * The cast assumes the running listener is a GameApp; anything else throws here.
     */
    protected final GameApp app = (GameApp) Gdx.app.getApplicationListener();
    protected final float padding = UiScale.scale(3.0f);
    protected StyledLabel titleLabel;
    protected StyledLabel detailLabel;
    private Drawable background;

    protected NoticePanel(UiSkin context, ChatNotice notice, UiAnimations animations) {
        this.context = context;
        this.notice = notice;
        this.animations = animations;
        // This runs before the subclass's field initialisers, so an override must not rely on the
        // subclass's own fields. It must call super.initialize(), or background stays null and
        // draw throws.
        initialize();
    }

    public void initialize() {
        background = context.getDrawable("BaseScreen/chat/Chat_Notification");
    }

    /** Brings the texts up to date; by default nothing changes after initialize. */
    public void refresh() {
    }

    public abstract void onChat(Chat chat);

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Validate first so the size used for the background is current.
        validate();
        // Multiplied by parentAlpha so the panel fades with its parent.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The inset is horizontal only: width 200 with padding 3 draws at x + 3, 194 wide, at full
        // height.
        background.draw(batch, getX() + padding, getY(), getWidth() - padding * 2.0f, getHeight());
        super.draw(batch, parentAlpha);
    }
}
