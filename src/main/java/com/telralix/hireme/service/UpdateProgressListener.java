/*
 * Callbacks for reporting a task's start, integer progress, error and success.
 */
package com.telralix.hireme.service;

public interface UpdateProgressListener {
    void start();
    void update(int process);
    void error();
    void success();
}
