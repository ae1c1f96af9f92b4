package com.dorvolin.android.business;

final public class BuildConfig {
  final public static boolean DEBUG = false;
  final public static String LIBRARY_PACKAGE_NAME = "com.dorvolin.android.business";
  final public static String BUILD_TYPE = "release";
  final public static String FLAVOR = "prod";
  final public static String API_URL = "https://api.example/app/android";
  final public static String HCE_INIT_URL = "https://203.0.113.10:8009/WalletInterface/HCExpert.svc";
  final public static String HCE_OCEAN_INIT_URL = "https://api.example/app/android/hce";
}
