// Stand-in for the game SDK's hotfix marker class; the code only names Fix.class.
package com.tencent.ysdk.framework.hotfix.impl;

public class Fix {
}
