/*
 * Runs HttpClientFactory.initialize off the UI thread; TimeBarHandler starts it for message 11,
 * and the owner field is never read here.
 */
package cyrabex.qmm.activity;

import cyrabex.qmm.engine.HttpClientFactory;

final class EngineStartRunnable implements Runnable {
  final TimeBarHandler owner;

  EngineStartRunnable(TimeBarHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    HttpClientFactory.initialize();
  }
}
