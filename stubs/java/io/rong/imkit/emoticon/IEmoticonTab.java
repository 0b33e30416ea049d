/*
 * Stand-in for RongCloud's emoticon tab; the stand-in's input bar shows no emoticons.
 */
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
