package com.belrito.base.activity.chat;

import com.belrito.base.activity.BelritoBaseActivity;

/** The chat screens' base: its toolbar's back button goes back (ToolbarClickListener mode 3). */
public class ChatListScreen extends BelritoBaseActivity {
}
