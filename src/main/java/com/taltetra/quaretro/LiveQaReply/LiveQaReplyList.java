/*
 * Concrete list type letting Jackson read reply arrays without a TypeReference.
 */
package com.taltetra.quaretro.LiveQaReply;

import java.util.ArrayList;

public class LiveQaReplyList extends ArrayList<LiveQaReplyModel>
{
}
