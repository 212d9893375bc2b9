/*
 * Returns a new lambda that forwards each Boolean result to callback.
 */
package code.name.tingzaobaocom.service

// 包装回调，将布尔结果转发给原回调
fun wrapBooleanCallback(callback: (Boolean) -> Unit): (Boolean) -> Unit {
    return { result: Boolean -> callback(result) }
}
