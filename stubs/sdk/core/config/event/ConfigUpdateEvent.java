// Replacement for the config SDK's "config changed" event (posted on the EventBus).
package sdk.core.config.event;

public class ConfigUpdateEvent {
}
