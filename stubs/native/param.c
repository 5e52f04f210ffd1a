/*
 * Stand-in for the native side of Param.n_exec, a licence check whose real code is not had.
 * It answers every command with 0, never with the accepted value: the check stays refused.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_beldazo_android_service_Param_n_1exec(JNIEnv *env, jobject obj,
		jint cmd, jint fp1, jint fp2)
{
	return 0;
}
