package app.database

import java.util.concurrent.Executor

/**
 * 数据库任务执行器：[start] 以用户 id 打开，之后 [submit]/[enqueue] 的任务按提交顺序在数据库线程执行；
 * [stop] 在已排队的任务之后关闭。
 */
interface TaskRunner : Executor {
    fun start(uId: String)

    fun stop(runnable: () -> Unit)

    fun submit(runnable: () -> Unit)

    fun enqueue(runnable: () -> Unit)
}
