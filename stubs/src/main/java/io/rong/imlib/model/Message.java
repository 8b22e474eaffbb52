// Stand-in for RongCloud's message (io.rong.imlib.model.Message): the app only names the type.
package io.rong.imlib.model;

public class Message {
}
