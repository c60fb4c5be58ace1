// Stand-in for Fast Android Networking (not served by any registry here): request priority.
// It is only recorded: OkHttp's dispatcher runs calls in the order they are enqueued.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
