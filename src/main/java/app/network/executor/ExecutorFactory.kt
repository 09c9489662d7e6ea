package app.network.executor

import com.ch999.lib.jiujihttp.config.RequestConfig

/**
 * 执行器工厂
 * 根据配置创建对应的执行器
 */
fun interface ExecutorFactory {
    
    /**
     * 创建执行器
     *
     * @param config 请求配置
     * @return 对应的执行器
     */
    fun createExecutor(config: RequestConfig): RequestExecutor
}
