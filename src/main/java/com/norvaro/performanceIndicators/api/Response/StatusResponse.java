/*
 * The "status" object of LoginBaseModel; nothing reads its content.
 */
package com.norvaro.performanceIndicators.api.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusResponse {
}
