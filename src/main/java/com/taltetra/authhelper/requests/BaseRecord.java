/*
 * Empty base type; subclasses gain only the Serializable marker from it.
 */
package com.taltetra.authhelper.requests;

import java.io.Serializable;

public class BaseRecord implements Serializable {
}
