package com.prirevik.titanempires2.battle;

class BackKeyListener implements b.a.m
{
    final ActorHandler owner;

    BackKeyListener(ActorHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void a(int type, b.a.a_2<?> source)
    {
        // only the 256 and 8 event types trigger going back
        if ((type == 256 || type == 8)
                && owner.canGoBack() && owner.entities != null)
        {
            owner.goBack();
        }
    }
}
