/*
 * Supplies RetrofitRequestExecutor as the RequestExecutor for a given RequestConfig.
 */
package app.network.executor

import com.ch999.lib.jiujihttp.config.RequestConfig
import com.ch999.lib.jiujihttp.executor.retrofit.RetrofitRequestExecutor

/**
 * Retrofit 执行器工厂
 */
class RetrofitExecutorFactory : ExecutorFactory {
    
    override fun createExecutor(config: RequestConfig): RequestExecutor {
        // Each call builds a new executor; none is cached or reused.
        return RetrofitRequestExecutor(config)
    }
}
