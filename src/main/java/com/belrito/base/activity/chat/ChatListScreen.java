package com.belrito.base.activity.chat;

import androidx.appcompat.app.AppCompatActivity;

/** The chat screens' base: its toolbar's back button goes back (ToolbarClickListener mode 3). */
public class ChatListScreen extends AppCompatActivity {
}
