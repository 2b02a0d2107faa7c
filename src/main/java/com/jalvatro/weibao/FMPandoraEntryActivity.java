/*
 * An empty subclass of io.dcloud's PandoraEntryActivity that overrides nothing.
 */
package com.jalvatro.weibao;

import io.dcloud.PandoraEntryActivity;

public class FMPandoraEntryActivity extends PandoraEntryActivity {}
