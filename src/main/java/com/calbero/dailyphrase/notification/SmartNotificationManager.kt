package com.calbero.dailyphrase.notification

import android.content.Context

/**
 * 智能提醒；the AI screen only constructs it and describes its reminders itself.
 */
class SmartNotificationManager(@Suppress("UNUSED_PARAMETER") context: Context)
