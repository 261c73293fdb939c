package com.belrito.base.activity;

/** The chat under the name the screen finder looks up ("chat"). */
public class CommonChatActivity extends com.belrito.base.activity.chat.MessageScreenActivity {
}
