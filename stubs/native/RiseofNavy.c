/*
 * Stand-in for the game's native library RiseofNavy (the C++ game, not rebuilt): each native that
 * the Java calls prints one line with its name and argument and gives a plain value.
 */
#include <jni.h>
#include <stdio.h>

static void say(const char *name, const char *arg)
{
	printf("%s(%s)\n", name, arg);
	fflush(stdout);
}

static jstring answer(JNIEnv *env, const char *name, const char *value)
{
	say(name, "");
	return (*env)->NewStringUTF(env, value);
}

JNIEXPORT void JNICALL Java_com_beldavio_riseofnavy_wrapper_nativeOnResume(JNIEnv *env, jclass cls) { say("nativeOnResume", ""); }
JNIEXPORT void JNICALL Java_com_beldavio_riseofnavy_wrapper_nativePause(JNIEnv *env, jclass cls) { say("nativePause", ""); }
JNIEXPORT void JNICALL Java_com_beldavio_riseofnavy_wrapper_nativeShowToolBar(JNIEnv *env, jclass cls) { say("nativeShowToolBar", ""); }
JNIEXPORT void JNICALL Java_com_beldavio_riseofnavy_wrapper_nativeHideToolBar(JNIEnv *env, jclass cls) { say("nativeHideToolBar", ""); }
JNIEXPORT void JNICALL Java_com_beldavio_riseofnavy_wrapper_nativeDestroy(JNIEnv *env, jclass cls) { say("nativeDestroy", ""); }
JNIEXPORT jstring JNICALL Java_com_beldavio_riseofnavy_wrapper_nativeGetChannelId(JNIEnv *env, jclass cls) { return answer(env, "nativeGetChannelId", "360"); }

JNIEXPORT void JNICALL Java_com_beldavio_riseofnavy_Ivasion_setEditBoxString(JNIEnv *env, jobject self, jstring text)
{
	const char *s = (*env)->GetStringUTFChars(env, text, NULL);
	say("setEditBoxString", s);
	(*env)->ReleaseStringUTFChars(env, text, s);
}
JNIEXPORT void JNICALL Java_com_beldavio_riseofnavy_Ivasion_reloadGame(JNIEnv *env, jclass cls) { say("reloadGame", ""); }
JNIEXPORT jstring JNICALL Java_com_beldavio_riseofnavy_Ivasion_printRgba32(JNIEnv *env, jobject self) { return answer(env, "printRgba32", "0"); }
JNIEXPORT jstring JNICALL Java_com_beldavio_riseofnavy_Ivasion_printRgba16(JNIEnv *env, jobject self) { return answer(env, "printRgba16", "0"); }
JNIEXPORT jstring JNICALL Java_com_beldavio_riseofnavy_Ivasion_printPvr(JNIEnv *env, jobject self) { return answer(env, "printPvr", "0"); }
JNIEXPORT jstring JNICALL Java_com_beldavio_riseofnavy_Ivasion_printNPvr(JNIEnv *env, jobject self) { return answer(env, "printNPvr", "0"); }

JNIEXPORT jstring JNICALL Java_com_beldavio_riseofnavy_PlatfomUserInfo_getUserId(JNIEnv *env, jclass cls) { return answer(env, "getUserId", "0"); }
JNIEXPORT jstring JNICALL Java_com_beldavio_riseofnavy_PlatfomUserInfo_getName(JNIEnv *env, jclass cls) { return answer(env, "getName", ""); }
