/*
 * Exposes com.example.jniexample.Main under this package, adding no members of its own.
 */
package com.galvano.warshipbattle.baidu;

public class Main extends com.example.jniexample.Main {

}
