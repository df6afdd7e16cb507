/*
 * Lazily creates one shared, memberless instance on the first getInstance call and returns that
 * same instance afterwards.
 */
package factory;

public class CardBitmapFactory {

        private static CardBitmapFactory instance = null;

        protected CardBitmapFactory() {
        }

        public static CardBitmapFactory getInstance() {
            if(instance == null) {
                instance = new CardBitmapFactory();
            }
            return instance;
        }
    }
