package app.network.executor

import com.ch999.lib.jiujihttp.callback.GlobalCallback
import com.ch999.lib.jiujihttp.callback.ResultCallback
import com.ch999.lib.jiujihttp.request.RequestBase

/**
 * 请求执行器
 * 负责实际的请求执行
 */
interface RequestExecutor {
    
    /**
     * 执行请求
     *
     * @param request 请求对象
     * @param callback 回调
     */
    fun execute(request: RequestBase, callback: GlobalCallback)
    
    /**
     * 执行请求（挂起函数，协程）
     *
     * @param request 请求对象
     * @return 响应数据
     */
    suspend fun <T> executeSuspend(request: RequestBase): T
    
    /**
     * 执行请求
     *
     * @param request 请求对象
     * @param callback 回调
     */
    fun <T> enqueue(request: RequestBase, callback: ResultCallback<T>)
    
    /**
     * 取消请求
     *
     * @param tag 请求标签
     */
    fun cancel(tag: String)
}
