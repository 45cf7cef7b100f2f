/*
 * Sends remote device requests (PTZ movement, local and cloud record lists, and monthly record
 * bitmaps) from one shared singleton. Each public method fills a request bean's RequestData with
 * the token, device, channel and query fields. It then sends the request through requestOnce
 * inside a coroutine launched on the IO dispatcher. The four query methods hand their result to a
 * callback on the main dispatcher, passing null when the request throws or the response has no
 * data. controlMovePTZ reports nothing back. Every call runs in instance's single MainScope, and
 * no Job is returned, so callers cannot cancel a single request.
 */
package com.talberel.fplugin.dhplayer_component_plugin.device

import com.lorreno.opensdk.LCOpenSDK_Api
import com.lorreno.opensdk.api.bean.ControlMovePTZ
import com.lorreno.opensdk.api.bean.QueryCloudRecordBitmap
import com.lorreno.opensdk.api.bean.QueryCloudRecords
import com.lorreno.opensdk.api.bean.QueryLocalRecordBitmap
import com.lorreno.opensdk.api.bean.QueryLocalRecords
import com.lorreno.opensdk.api.client.BaseRequest
import com.lorreno.opensdk.api.client.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Process-wide proxy for Lorreno open SDK requests; each call launches its own coroutine in a
 * MainScope, so work is never cancelled unless this scope is.
 */
class DeviceControlProxy : CoroutineScope by MainScope(){
    /**
     * The singleton is built eagerly when the companion initializes and is never reassigned, so
     * every caller shares one scope and one timeout. The synchronized getter only guards reads of
     * that existing value.
     */
    companion object{
        @JvmStatic
        @get:Synchronized
        val instance: DeviceControlProxy = DeviceControlProxy()
    }

    /**
     * Passed as the timeout argument to every SDK request through requestOnce.
     */
    private val TIME_OUT = 30000

    /**
     * 控制球机移动
     */
    fun controlMovePTZ(
        lcToken: String?,
        deviceId: String?,
        channelId: String?,
        operation: String?,
        duration: String?
    ) {

        // Unlike the query methods, this builds the request bean on the calling thread before
        // launching.
        val controlMovePTZ = ControlMovePTZ()

        val data = ControlMovePTZ.RequestData()
        controlMovePTZ.data = data
        data.token = lcToken
        data.deviceId = deviceId
        data.channelId = channelId
        data.operation = operation
        data.duration = duration

        launch(Dispatchers.IO) {
            // Any exception, including a timeout, is swallowed and the response is discarded, so
            // the caller cannot learn whether the move took effect.
            runCatching {
                requestOnce<ControlMovePTZ.Response>(controlMovePTZ)
            }
        }
    }

    fun queryLocalRecords(
        lcToken: String?,
        deviceId: String?,
        channelId: String?,
        beginTime: String?,
        endTime: String?,
        queryRange: String?,
        block: (List<QueryLocalRecords.ResponseData.RecordsElement>?) -> Unit
    ) {
        launch(Dispatchers.IO) {
            val queryLocalRecords = QueryLocalRecords()

            val data = QueryLocalRecords.RequestData()
            queryLocalRecords.data = data
            data.token = lcToken
            data.deviceId = deviceId
            data.channelId = channelId
            data.beginTime = beginTime
            data.endTime = endTime
            data.queryRange = queryRange

            runCatching {
                val response = withContext(Dispatchers.IO) {
                    requestOnce<QueryLocalRecords.Response>(
                        queryLocalRecords
                    )
                }
                // The callback runs on the main dispatcher so callers may touch UI directly; if
                // the request throws, the callback is invoked with null.
                withContext(Dispatchers.Main) {
                    // A null response or null data yields null here, the same value the failure
                    // path passes, so a null result does not by itself mean the request threw.
                    block.invoke(response?.data?.records)
                }
            }.onFailure {
                // runCatching also wraps the Main block above, so an exception thrown by block
                // itself ends up here, and block is then called a second time with null.
                withContext(Dispatchers.Main) { block.invoke(null) }
            }
        }
    }

    /**
     * Follows queryLocalRecords step for step with the cloud request and response beans, so the
     * same null and callback rules hold.
     */
    fun queryCloudRecords(
        lcToken: String?, deviceId: String?, channelId: String?,
        beginTime: String?, endTime: String?, queryRange: String?,
        block: (List<QueryCloudRecords.ResponseData.RecordsElement>?) -> Unit
    ) {
        launch(Dispatchers.IO) {
            val queryCloudRecords = QueryCloudRecords()

            val data = QueryCloudRecords.RequestData()
            queryCloudRecords.data = data
            data.token = lcToken
            data.deviceId = deviceId
            data.channelId = channelId
            data.beginTime = beginTime
            data.endTime = endTime
            data.queryRange = queryRange

            runCatching {
                val response = withContext(Dispatchers.IO) {
                    requestOnce<QueryCloudRecords.Response>(queryCloudRecords)
                }

                withContext(Dispatchers.Main) {
                    block.invoke(response?.data?.records)
                }
            }.onFailure {
                withContext(Dispatchers.Main) { block.invoke(null) }
            }
        }
    }

    /**
     * year and month select one month, and the bitmap string from the response data is passed to
     * block as is, without parsing.
     */
    fun queryCloudRecordBitmap(
        lcToken: String?, deviceId: String?, channelId: String?,
        year: Int, month: Int,
        block: (String?) -> Unit
    ) {
        launch(Dispatchers.IO) {
            val queryCloudRecordBitmap = QueryCloudRecordBitmap()

            val data = QueryCloudRecordBitmap.RequestData()
            queryCloudRecordBitmap.data = data
            data.token = lcToken
            data.deviceId = deviceId
            data.channelId = channelId
            data.year = year
            data.month = month

            runCatching {
                // There is no withContext(IO) wrapper here, but launch already runs this coroutine
                // on the IO dispatcher, so the request still stays off the main thread.
                val response = requestOnce<QueryCloudRecordBitmap.Response>(queryCloudRecordBitmap)
                withContext(Dispatchers.Main) {
                    block.invoke(response?.data?.bitmap)
                }
            }.onFailure {
                withContext(Dispatchers.Main) { block.invoke(null) }
            }
        }
    }

    /**
     * Same flow as queryCloudRecordBitmap, using the local-record beans.
     */
    fun queryLocalRecordBitmap(
        lcToken: String?, deviceId: String?,
        channelId: String?, year: Int, month: Int,
        block: (String?) -> Unit
    ) {
        launch(Dispatchers.IO) {
            val queryLocalRecordBitmap = QueryLocalRecordBitmap()

            val data = QueryLocalRecordBitmap.RequestData()
            queryLocalRecordBitmap.data = data
            data.token = lcToken
            data.deviceId = deviceId
            data.channelId = channelId
            data.year = year
            data.month = month

            runCatching {
                val response = requestOnce<QueryLocalRecordBitmap.Response>(
                    queryLocalRecordBitmap
                )
                withContext(Dispatchers.Main) {
                    block.invoke(response?.data?.bitmap)
                }
            }.onFailure {
                withContext(Dispatchers.Main) { block.invoke(null) }
            }
        }
    }

    /**
     * 请求一次
     */
    @Throws(Exception::class)
    suspend fun <T : BaseResponse?> requestOnce(req: BaseRequest?): T {
        // Only the request and the shared timeout are forwarded. T is chosen by each caller, and
        // any exception thrown here is caught by the caller's runCatching.
        return LCOpenSDK_Api.request<T>(req, TIME_OUT)
    }
}
