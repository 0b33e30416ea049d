package io.rong.imkit.emoticon;

/**
 * Stand-in for RongCloud's emoticon tab; the stand-in's input bar shows no emoticons.
 */
public interface IEmoticonTab {
}
