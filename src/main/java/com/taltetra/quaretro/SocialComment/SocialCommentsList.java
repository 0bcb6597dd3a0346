/*
 * Concrete list subclass that keeps SocialCommentModel element type for JSON binding.
 */
package com.taltetra.quaretro.SocialComment;

import java.util.ArrayList;

public class SocialCommentsList extends ArrayList<SocialCommentModel> {
}
