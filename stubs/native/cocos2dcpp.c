/*
 * 引擎替身: 代替 cocos2d-x 引擎与游戏的 C++ 部分 (libcocos2dcpp.so)。
 * 只有 BTNativeInterface.CallC: 把收到的每个调用 (函数名与参数) 经 Java 的 System.out 打印出来, 回答 ""。
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_cyveBex_jniSub_BTNativeInterface_CallC(JNIEnv *env, jclass clazz, jstring functionName, jstring param)
{
    const char *name = (*env)->GetStringUTFChars(env, functionName, NULL);
    const char *value = param ? (*env)->GetStringUTFChars(env, param, NULL) : "null";
    size_t size = strlen(name) + strlen(value) + 16;
    char *line = malloc(size);
    snprintf(line, size, "CallC %s %s", name, value);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system, (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));

    free(line);
    (*env)->ReleaseStringUTFChars(env, functionName, name);
    if (param) {
        (*env)->ReleaseStringUTFChars(env, param, value);
    }
    return (*env)->NewStringUTF(env, "");
}
