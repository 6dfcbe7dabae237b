// Stand-in for Fast Android Networking's request priority (the library is not served): the order in
// which the download queue (r3.a_2) starts waiting requests.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
