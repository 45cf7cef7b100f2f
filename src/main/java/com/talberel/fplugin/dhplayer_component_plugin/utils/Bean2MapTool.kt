package com.talberel.fplugin.dhplayer_component_plugin.utils

object Bean2MapTool {
    fun <T : Any> convert(data: T): MutableMap<String, Any> {
        val retMap = HashMap<String,Any>();

        // Only fields declared on the runtime class are read; inherited fields are skipped, and
        // map order follows the reflection order, not source order.
        val fields = data.javaClass.declaredFields
        // A null field is left out; reading stops at the first failing field, and entries read
        // so far are kept
        runCatching {
            fields.forEach { field ->
                field.isAccessible = true
                val key = field.name
                val modelProperty: Any = field.get(data) ?: return@forEach
                retMap[key] = modelProperty
            }
        }
        return retMap
    }

    /**
     * A null list yields an empty list rather than null.
     */
    fun <T : Any> convert(datas: List<T>?): List<Map<String, Any>> {
        val result = ArrayList<Map<String, Any>>()
        datas?.forEach {
            result.add(convert(it))
        }
        return result
    }
}
