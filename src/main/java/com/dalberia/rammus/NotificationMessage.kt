/*
 * Carries one alarm notification's fields as plain nullable strings.
 */
package com.dalberia.rammus

/**
 * Every field is nullable, so readers must handle absent values; as a data class it gets
 * value-based equals, hashCode and copy.
 */
data class NotificationMessage(
                               val alarmLogId:String?,
                               val messageId:String?,
                               val alarmDesc:String?,
                               val alarmType:String?,
                               val eventLevel:String?,
                               val deviceName:String?,
                               val  deviceId:String?,
                               val enableAppAlarmVoice: String?
                            )
