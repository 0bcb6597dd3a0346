package io.quaretro.csiro.model;

/**
 * One chat entry of the overview screen's chat list.
 */
public class OverviewChatModel {
}
